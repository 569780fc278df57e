package com.torlarel.home.data

/** The murmurs the doctor marks for one heart recording point. */
class HeartExamAudioPointSurvey {
    var szmerStenozyAortalnej = false
    var niedomykalnoscZastawkiMitralnej = false
    var szmerStenozyMitralnej = false
    var niedomykalnoscZastawkiAortalnej = false
    var innySzmer = false
    var szmerWinny = false
    var szmerNiewinny = false
    var nieWykrytoSzmerow = false
}
