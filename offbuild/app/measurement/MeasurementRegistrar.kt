/*
 * Turns the platform MeasurementManager's callback calls into suspend functions. X, Y and u each
 * suspend inside suspendCancellableCoroutine and pass the platform an executor and an outcome
 * receiver built around the continuation, so the coroutine resumes only when the platform answers.
 */
package app.measurement

import ac.q_2
import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.suspendCancellableCoroutine
import q6.p_2

class MeasurementRegistrar(context: Context) : p_2() {
    /**
     * Looked up once at construction and shared by every call below.
     */
    @JvmField
    val measurementManager: MeasurementManager =
        context.getSystemService(MeasurementManager::class.java)

    override suspend fun X(uri: Uri, event: InputEvent) {
        suspendCancellableCoroutine<Any> { cont ->
            measurementManager.registerSource(
                uri,
                event,
                n.a_2(6),
                o0.g_2(cont),
            )
        }
    }

    override suspend fun Y(uri: Uri) {
        suspendCancellableCoroutine<Any> { cont ->
            measurementManager.registerTrigger(
                uri,
                n.a_2(3),
                o0.g_2(cont),
            )
        }
    }

    /**
     * The Int result is whatever the receiver built from cont resumes with once
     * getMeasurementApiStatus reports; until then the caller stays suspended and can be cancelled.
     */
    override suspend fun u(): Int = suspendCancellableCoroutine { cont ->
        measurementManager.getMeasurementApiStatus(
            n.a_2(2),
            o0.g_2(cont),
        )
    }

    suspend fun deleteRegistrations(deletionRequest: a_2) {
        suspendCancellableCoroutine<Unit> {
            q_2.p()
        }
    }

    suspend fun deleteWebRegistrations(webDeletionRequest: c_2) {
        suspendCancellableCoroutine<Unit> {
            q_2.B()
        }
    }

    suspend fun unsupportedRegistration(unsupportedRequest: d_2) {
        suspendCancellableCoroutine<Unit> {
            q_2.D()
        }
    }
}
