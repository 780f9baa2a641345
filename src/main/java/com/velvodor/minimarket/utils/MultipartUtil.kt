package com.velvodor.minimarket.utils

import android.content.Context
import android.net.Uri
import java.io.FileNotFoundException
import java.net.URLConnection
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

object MultipartUtil {

    /** Reads the whole content behind uri into one form-data part; the media type comes from the resolver, else the name. */
    fun uriToMultipart(context: Context, uri: Uri, fieldName: String): MultipartBody.Part {
        val resolver = context.contentResolver
        val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: fieldName
        val type = resolver.getType(uri) ?: URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"
        val bytes = resolver.openInputStream(uri)?.use { it.readBytes() }
            ?: throw FileNotFoundException("Berkas tidak dapat dibaca")
        return MultipartBody.Part.createFormData(fieldName, name, bytes.toRequestBody(type.toMediaTypeOrNull()))
    }
}
