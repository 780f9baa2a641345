// Stand-in for the payment kit's card page form data.
package com.lorsaria.sdk.uikit.internal.view

class FormData
