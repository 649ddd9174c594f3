package com.obdavik.obdavik.utils

/**
 * Marker interface for activities.
 */

interface InjectableActivity
