// Stand-in for the chat library's result types (io.getstream.result), which are not served here:
// Result, Error and Call with only the members the program calls.
package io.getstream.result

sealed class Result<out T> {
    data class Success<T>(val value: T) : Result<T>()
    data class Failure(val value: Error) : Result<Nothing>()

    fun getOrNull(): T? = (this as? Success<T>)?.value
}

data class Error(val message: String)

fun interface Callback<T> {
    fun onResult(result: Result<T>)
}

/** A call to the chat service; this stand-in's service is in process, so a call completes at once. */
class Call<T>(private val work: () -> T) {
    fun execute(): Result<T> = try {
        Result.Success(work())
    } catch (e: IllegalStateException) {
        Result.Failure(Error(e.message ?: "chat call failed"))
    } catch (e: IllegalArgumentException) {
        Result.Failure(Error(e.message ?: "chat call failed"))
    }

    fun enqueue(callback: Callback<T>) = callback.onResult(execute())
}
