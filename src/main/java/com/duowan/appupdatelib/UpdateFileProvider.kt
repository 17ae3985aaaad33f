/*
 * Subclasses androidx FileProvider unchanged, giving the app its own provider class.
 */
package com.duowan.appupdatelib

import androidx.core.content.FileProvider

class UpdateFileProvider : FileProvider()
