/*
 * Implements the panorama API by enqueuing request objects on a GoogleApiClient, and provides
 * helpers that give the com.google.android.gms package URI access around a service call. When a
 * zzk request runs, it calls the five-argument zza, which grants access before the call; the
 * two-argument zza revokes the same access.
 */
package com.google.android.gms.internal.panorama;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.panorama.PanoramaApi;

public final class zzi implements PanoramaApi {
    /**
     * Flag 1 matches the grant made in the five-argument zza, so this takes back that access for
     * the URI.
     */
    static void zza(Context context, Uri uri) {
        context.revokeUriPermission(uri, 1);
    }

    static void zza(Context context, zzg panoramaService, zze panoramaCallback, Uri uri, Bundle bundle) throws RemoteException {
        // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, granted before the call so it is in
        // place when the service receives the URI.
        context.grantUriPermission("com.google.android.gms", uri, 1);
        zzl uriPermissionLoader = new zzl(context, uri, panoramaCallback);
        try {
            // On success the grant is not revoked here.
            panoramaService.zza(uriPermissionLoader, uri, null, true);
        } catch (RemoteException e) {
            // Take the granted permission back when the call fails
            context.revokeUriPermission(uri, 1);
            throw e;
        } catch (RuntimeException e) {
            // Unchecked exceptions get the same revoke-and-rethrow, so the grant is not left
            // behind on either kind of failure.
            context.revokeUriPermission(uri, 1);
            throw e;
        }
    }

    @Override
    public final PendingResult<PanoramaResult> loadPanoramaInfo(GoogleApiClient googleApiClient, Uri uri) {
        return googleApiClient.enqueue(new zzj(this, googleApiClient, uri));
    }

    @Override
    public final PendingResult<PanoramaResult> loadPanoramaInfoAndGrantAccess(GoogleApiClient googleApiClient, Uri uri) {
        return googleApiClient.enqueue(new zzk(this, googleApiClient, uri));
    }
}
