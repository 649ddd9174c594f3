/*
 * Registers an app-level Glide module, from which Glide generates the GlideApp calls.
 */
package com.obdavik.obdavik

import com.bumptech.glide.module.AppGlideModule

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule()
