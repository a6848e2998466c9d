/*
 * Request enqueued by loadPanoramaInfoAndGrantAccess: it keeps the URI and, when run, passes the
 * context, the service, a new zzn built from itself, that URI and a null bundle to zzi.zza.
 */
package com.google.android.gms.internal.panorama;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;

final class zzk extends zzm {
    private final Uri zzf;

    zzk(zzi panoramaApi, GoogleApiClient googleApiClient, Uri uri) {
        super(googleApiClient);
        this.zzf = uri;
    }

    @Override
    protected final void zza(Context context, zzg panoramaService) throws RemoteException {
        zzi.zza(context, panoramaService, new zzn(this), this.zzf, null);
    }
}
