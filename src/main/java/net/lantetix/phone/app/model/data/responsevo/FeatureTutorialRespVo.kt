/*
 * Models a tutorial response as titled sections, each holding a list of tips; every getter
 * replaces a null field with an empty string, an empty list or -1, so readers never get null.
 */
package net.lantetix.phone.app.model.data.responsevo

class FeatureTutorialRespVo {
    var sections: List<Section>? = null
        get() = field ?: listOf()

    class Section {
        var title: String? = null
            get() = field ?: ""
        var tips: List<Tip>? = null
            get() = field ?: listOf()

        class Tip {
            var title: String? = null
                get() = field ?: ""
            var type: Int? = null
                get() = field ?: -1
            var data: String? = null
                get() = field ?: ""
        }
    }
}
