package app.mraid

import model.UserScript

/** Checks whether a list of user scripts contains one named "sclck". */
internal object SclckChecker {
    @JvmStatic
    fun containsSclck(userScripts: List<UserScript>?): Boolean {
        // A null list means no scripts, so the answer is false rather than an exception.
        if (userScripts == null) {
            return false
        }
        // The name must match exactly, including case.
        val userScript = userScripts.firstOrNull { userScript: UserScript -> "sclck" == userScript.name }

        return userScript != null
    }
}
