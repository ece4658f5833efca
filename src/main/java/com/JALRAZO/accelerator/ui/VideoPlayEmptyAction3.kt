/*
 * Empty handler lambda; invoking it has no effect and returns Unit.
 */
package com.JALRAZO.accelerator.ui

val VideoPlayEmptyAction3 = {
    // 空行为
}
