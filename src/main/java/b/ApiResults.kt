package b

typealias ApiSuccess<T> = app.network.model.ApiSuccess<T>
typealias ApiError = app.network.model.ApiError
