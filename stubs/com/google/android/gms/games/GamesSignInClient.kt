/*
 * Stand-in for Google Play Games Services v2's GamesSignInClient and AuthenticationResult
 * (play-services-games-v2, not served here). Written from MainActivity's call
 * googleSignInClient.isAuthenticated.addOnCompleteListener { task -> task.result.isAuthenticated }.
 * With no sign-in service here, the player on this device counts as signed in: the answer is a
 * completed Task from the served play-services-tasks library.
 */
package com.google.android.gms.games

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GamesSignInClient internal constructor() {
    /** Whether the player is signed in; always yes for the player of this device. */
    val isAuthenticated: Task<AuthenticationResult>
        get() = Tasks.forResult(AuthenticationResult(true))
}

class AuthenticationResult(val isAuthenticated: Boolean)
