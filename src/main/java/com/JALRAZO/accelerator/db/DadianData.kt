package com.JALRAZO.accelerator.db

import java.io.Serializable

/**
 * Only action is required; the ex fields and type default to empty.
 */
data class DadianData(
    val action: String, //保存action
    val ex1: String = "", //保存ex
    val ex2: String = "", //保存ex2
    val ex3: String = "", //保存ex3
    val type: String = "" //类型
) : Serializable
