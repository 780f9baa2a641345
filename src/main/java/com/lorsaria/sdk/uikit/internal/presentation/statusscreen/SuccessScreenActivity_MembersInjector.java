/*
 * Implements Dagger's MembersInjector contract for SuccessScreenActivity, the hook used for member
 * injection of an existing instance.
 */
package com.lorsaria.sdk.uikit.internal.presentation.statusscreen;

import dagger.MembersInjector;

public final class SuccessScreenActivity_MembersInjector implements MembersInjector<SuccessScreenActivity> {
  @Override
  public void injectMembers(SuccessScreenActivity instance) {
      throw null;
  }
}
