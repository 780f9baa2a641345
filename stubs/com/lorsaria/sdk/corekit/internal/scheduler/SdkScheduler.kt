// Stand-in for the payment kit's scheduler.
package com.lorsaria.sdk.corekit.internal.scheduler

class SdkScheduler
