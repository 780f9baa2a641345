// Stand-in for the payment kit's module of util objects.
package com.lorsaria.sdk.uikit.internal.di.viewmodel

class UtilModule
