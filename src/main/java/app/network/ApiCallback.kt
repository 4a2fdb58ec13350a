package app.network

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.model.ApiResponse
import com.mbest.mom.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

/**
 * Wraps Retrofit callbacks, showing a loading dialog and routing server result codes to onSuccess
 * or onFailure.
 */
abstract class ApiCallback<T>(context: Context) : Callback<ApiResponse<T>> {
    /**
     * Created and shown with the callback, so it shows while its request is pending. It is never
     * shown for a non-AppCompatActivity context or a finishing activity.
     */
    private val progressDialog: Lazy<AlertDialog> = lazy {
        // 로딩 다이얼로그를 생성한다.
        val dialog = AlertDialog.Builder(context)
            .setView(LayoutInflater.from(context).inflate(R.layout.progress, null))
            .setCancelable(false)
            .create()

        // 화면 처리를 위해 로딩 다이얼로그의 Flags를 설정한다.
        dialog.window?.let { window ->
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // 출력을 시작한다.
        if (context is AppCompatActivity && !context.isFinishing) {
            dialog.show()
        }

        dialog
    }

    init {
        getProgressDialog()
    }

    private fun getProgressDialog(): AlertDialog {
        return progressDialog.value
    }

    override fun onResponse(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>) {
        // A canceled call goes through the Throwable path so the dialog is dismissed.
        if (call.isCanceled) {
            onFailure(call, IOException("Canceled."))
        } else {
            // Only result code 200 counts as success; any other code reaches onFailure with the
            // server's code and message.
            response.body()?.let { body ->
                if (body.result.code == 200) {
                    // 로딩 다이얼로그를 닫는다.
                    getProgressDialog().dismiss()

                    // 응답 메시지가 존재할 경우 이를 전달한다.
                    if (!body.result.message.isNullOrEmpty()) {
                        // The message is delivered before onSuccess, so callers see it first.
                        onMessage(body.result.message)
                    }

                    onSuccess(call, body.data)
                } else {
                    onFailure(call, body.result.code, body.result.message)
                }
            } ?: run {
                // Retrofit gives a null body for non-2xx HTTP responses, which becomes an
                // IOException failure.
                onFailure(call, IOException("Response body is NULL."))
            }
        }
    }

    /**
     * A null throwable message falls back to a generic text, so errorMessage is never null.
     */
    override fun onFailure(call: Call<ApiResponse<T>>, t: Throwable) {
        // 로딩 다이얼로그를 닫는다.
        getProgressDialog().dismiss()

        // 오류 메시지를 출력한다.
        onFailure(call, null, t.message ?: "An unknown error has occurred.")
    }

    /**
     * No-op by default; override it to receive server messages.
     */
    open fun onMessage(responseMessage: String) { }

    abstract fun onSuccess(call: Call<ApiResponse<T>>, responseData: T)
    abstract fun onFailure(call: Call<ApiResponse<T>>, errorCode: Int?, errorMessage: String)
}
