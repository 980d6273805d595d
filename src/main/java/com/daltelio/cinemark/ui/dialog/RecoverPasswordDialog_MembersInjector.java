/*
 * Fills the injected field of RecoverPasswordDialog for Dagger: injectMembers asks the provider
 * for a CinemarkApi and writes it into mCinemarkApi through the static helper, which package
 * access to the protected field permits.
 */
package com.daltelio.cinemark.ui.dialog;

import com.daltelio.cinemark.net.CinemarkApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecoverPasswordDialog_MembersInjector implements MembersInjector<RecoverPasswordDialog> {
    private final Provider<CinemarkApi> mCinemarkApiProvider;

    public RecoverPasswordDialog_MembersInjector(
            Provider<CinemarkApi> mCinemarkApiProvider) {

        this.mCinemarkApiProvider = mCinemarkApiProvider;
    }

    public static MembersInjector<RecoverPasswordDialog> create(
            Provider<CinemarkApi> mCinemarkApiProvider) {
        return new RecoverPasswordDialog_MembersInjector(
                mCinemarkApiProvider);
    }

    @Override
    public void injectMembers(RecoverPasswordDialog instance) {
        // Calls get() on each injection; whether the same instance comes back depends on the
        // provider's binding.
        injectMCinemarkApi(instance, mCinemarkApiProvider.get());
    }

    public static void injectMCinemarkApi(
            RecoverPasswordDialog instance, CinemarkApi mCinemarkApi) {
        instance.mCinemarkApi = mCinemarkApi;
    }
}
