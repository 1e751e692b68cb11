package com.norsatia.summarynote.view.activity.model

internal class ImgToTextViewModelClosure5(
    private val updateCurrTypeTips: () -> Unit
) : (String?) -> Unit {

    override fun invoke(p1: String?) {
        updateCurrTypeTips()
    }
}
