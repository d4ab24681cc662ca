/*
 * Width buckets from narrowest to widest, as returned by rememberWindowSizeClass.
 */
package com.fenvivia.drupsc.screens

enum class WindowSizeClass { Compact, Medium, Expanded }
