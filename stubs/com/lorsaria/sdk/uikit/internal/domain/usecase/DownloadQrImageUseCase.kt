// Stand-in for the payment kit's QR image download use case.
package com.lorsaria.sdk.uikit.internal.domain.usecase

import com.lorsaria.sdk.uikit.internal.domain.repository.ImageRepository

class DownloadQrImageUseCase(val imageRepository: ImageRepository)
