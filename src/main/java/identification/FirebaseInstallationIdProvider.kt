/*
 * Supplies the Firebase Installations ID to the base limited-access class, suspending until
 * Firebase's ID task completes.
 */
package identification

import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.tasks.await

internal class FirebaseInstallationIdProvider(key: String) : BaseLimitedAccessId(key) {
    override suspend fun getId(): String {
        return FirebaseInstallations.getInstance().id.await()
    }
}
