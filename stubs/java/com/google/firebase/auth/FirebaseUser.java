// Stand-in for Firebase Auth (not served): a signed-in user (none here: no Firebase service
// answers on this host).
package com.google.firebase.auth;

import android.net.Uri;

public abstract class FirebaseUser {

    public abstract String getUid();

    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract Uri getPhotoUrl();
}
