package com.JALRAZO.accelerator.vm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.JALRAZO.accelerator.mode.Product

/**
 * Top-level, so all callers share one value; it stays null until set.
 */
var selectedProduct: MutableState<Product?> = mutableStateOf<Product?>(null)
