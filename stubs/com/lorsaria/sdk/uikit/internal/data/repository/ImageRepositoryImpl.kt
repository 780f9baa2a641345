// Stand-in for the payment kit's image repository on the device.
package com.lorsaria.sdk.uikit.internal.data.repository

import android.content.Context
import com.lorsaria.sdk.uikit.internal.domain.repository.ImageRepository

class ImageRepositoryImpl(val context: Context) : ImageRepository
