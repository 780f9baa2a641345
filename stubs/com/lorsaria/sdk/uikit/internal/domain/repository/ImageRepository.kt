// Stand-in for the payment kit's image repository.
package com.lorsaria.sdk.uikit.internal.domain.repository

interface ImageRepository
