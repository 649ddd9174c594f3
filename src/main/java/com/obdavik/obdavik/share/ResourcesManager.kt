/*
 * A process-wide holder for the text to share: setText stores it, ShareTypeManager reads it with
 * getText, and it is null until something is set.
 */
package com.obdavik.obdavik.share

import android.content.Context

/**
 * Holds what ShareTypeManager shares. One instance for the app.
 */
class ResourcesManager private constructor() {
    private var mText: String? = null

    fun setText(text: String) {
        mText = text
    }

    fun getText(): String? = mText

    companion object {
        private var instance: ResourcesManager? = null

        /**
         * Synchronized, so two first callers cannot each create an instance.
         */
        @Synchronized
        fun getInstance(context: Context): ResourcesManager {
            if (instance == null) instance = ResourcesManager()
            return instance!!
        }
    }
}
