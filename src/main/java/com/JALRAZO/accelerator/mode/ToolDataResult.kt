/*
 * Groups a list of ToolData items under a single integer id.
 */
package com.JALRAZO.accelerator.mode

data class ToolDataResult(
    val items: List<ToolData>,
    val id: Int
    )
