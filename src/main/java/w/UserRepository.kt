package w

internal typealias UserRepository = repository.UserRepository
