package androidx.lifecycle

// Join: lifecycle-viewmodel's ViewModelKt under its R8 name.
object k0 {
    /** viewModelScope */
    @JvmStatic
    fun g(viewModel: ViewModel) = viewModel.viewModelScope
}
