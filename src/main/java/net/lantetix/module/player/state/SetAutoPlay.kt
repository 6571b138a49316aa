/*
 * Action with one required autoPlay flag; toString reports its value.
 */
package net.lantetix.module.player.state

data class SetAutoPlay(val autoPlay: Boolean) : Action() {
    override fun toString(): String {
        return "SetAutoPlay(autoPlay=$autoPlay)"
    }
}
