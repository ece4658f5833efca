/*
 * Stores items pairing a game id with a package name in a plain ArrayList subclass.
 */
package com.JALRAZO.accelerator.mode

class PackageListConfig : ArrayList<com.JALRAZO.accelerator.mode.PackageListConfig.cItem>() {

    /**
     * Matches by cItem equality, so both gameId and packageName must agree.
     */
    override fun contains(element: com.JALRAZO.accelerator.mode.PackageListConfig.cItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: com.JALRAZO.accelerator.mode.PackageListConfig.cItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: com.JALRAZO.accelerator.mode.PackageListConfig.cItem): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Removes only the first equal item; false when none matches.
     */
    override fun remove(element: com.JALRAZO.accelerator.mode.PackageListConfig.cItem): Boolean {
        return super.remove(element)
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 until size.
     */
    override fun removeAt(index: Int): com.JALRAZO.accelerator.mode.PackageListConfig.cItem {
        return super.removeAt(index)
    }

    data class cItem(
        val gameId: String?,
        val packageName: String?
    )
}
