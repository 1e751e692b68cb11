package com.norsatia.summarynote.view.activity.model

internal class ImgToTextViewModelClosure11(
    private val updateCurrLang: () -> Unit
) : (String?) -> Unit {

    override fun invoke(p1: String?) {
        updateCurrLang()
    }
}
