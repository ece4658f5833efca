/*
 * Builds a fixed set of composable lambda instances once and hands them to the rest of the module
 * as plain Kotlin function values. Each entry wraps a block with composableLambdaInstance, which
 * pairs it with an integer key and a tracked flag (false for every entry here), then casts the
 * result to the function type that callers invoke. The first four entries take only the Composer
 * and the changed-flags Int that every compiled composable receives, while the other thirty-six
 * take a NavBackStackEntry first. Because the holder is an object, all entries are created
 * together on first access, and the same instances come back on every later read; no call order is
 * required.
 */
package com.JALRAZO.accelerator

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry

/**
 * Holders for the composable lambdas used by MainActivity. (Renamed from
 * `ComposableSingletons$MainActivityKt`: the Compose plugin generates a class of that name for
 * MainActivity.kt itself.)
 */
object ComposableSingletonsMainActivityHolders {
    /**
     * The first argument is this entry's key, and it is distinct from the keys of the other
     * thirty-nine entries. If you copy an entry to add a new one, give the copy a fresh key, or
     * two lambdas will share one key.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-220720700, false) { composer: Composer, changed: Int -> }
            as Function2<Composer, Int, Unit>
    /**
     * The cast is checked at runtime only against the raw Function2 interface, because Kotlin
     * erases type arguments. Composer, Int and Unit are taken on trust, so a mismatch would
     * surface only when the value is called, not here.
     */
    internal val lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-846525180, false) { composer: Composer, changed: Int -> }
            as Function2<Composer, Int, Unit>
    /**
     * Entries lambda_1 through lambda_4 share this two-argument shape. Any of them can therefore
     * stand wherever a composable content block with no parameters of its own is expected.
     */
    internal val lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1235563949, false) { composer: Composer, changed: Int -> }
            as Function2<Composer, Int, Unit>
    /**
     * Marking these internal keeps them visible to MainActivity and to any other code in the same
     * module, but hides them from code outside it.
     */
    internal val lambda_4: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-585618745, false) { composer: Composer, changed: Int -> }
            as Function2<Composer, Int, Unit>
    /**
     * From here on, each entry takes a NavBackStackEntry ahead of the Composer and changed Int.
     * This matches the parameter order the wrapped block declares, so a caller must pass the
     * back-stack entry as the first argument.
     */
    internal val lambda_5: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(-1429991551, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    /**
     * Here the block is passed inside the parentheses rather than as a trailing lambda, as in the
     * first four entries. Kotlin treats both forms alike, so the entries differ only in key and in
     * shape.
     */
    internal val lambda_6: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(1124305208, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_7: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(1923879737, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    /**
     * Each property is initialized once, when the object is first touched. Every read of lambda_8
     * therefore returns the same instance, and a caller that compares by identity sees no change
     * between reads.
     */
    internal val lambda_8: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(-1571513030, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_9: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(-771938501, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_10: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(27636028, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_11: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(827210557, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_12: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(1626785086, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    /**
     * If any initializer in this object throws, for example from a cast that does not hold, the
     * whole object fails to initialize. After that, every access to any entry fails as well, not
     * just the faulty one.
     */
    internal val lambda_13: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(-1868607681, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_14: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(-1069033152, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_15: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(-133706946, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_16: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(665867583, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_17: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(1465442112, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_18: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(-2029950655, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_19: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(-1230376126, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    /**
     * To add an entry, pick a key not used in this object, write the block's parameters in the
     * order its cast type names them, and pass the same false flag as the others.
     */
    internal val lambda_20: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(-430801597, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_21: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(368772932, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_22: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(1168347461, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_23: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(1967921990, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_24: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(-1527470777, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_25: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(-1116700323, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_26: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(-317125794, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_27: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(482448735, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_28: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(1282023264, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_29: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(2081597793, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    /**
     * The Function3 cast, like the Function2 ones above, checks only the raw interface. A block
     * declared with a different parameter order would still compile and be assigned here, and it
     * would fail only when invoked with a NavBackStackEntry.
     */
    internal val lambda_30: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(-1413794974, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_31: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(-614220445, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_32: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(185354084, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_33: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(984928613, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_34: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(1784503142, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_35: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(-2099693700, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_36: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(-1300119171, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_37: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(-500544642, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_38: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(299029887, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    internal val lambda_39: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(1098604416, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
    /**
     * lambda_40 completes the set: thirty-six entries of the NavBackStackEntry shape (lambda_5 to
     * lambda_40) and four of the plain shape. Nothing in the object chooses among them, so each
     * caller selects an entry by its name.
     */
    internal val lambda_40: Function3<NavBackStackEntry, Composer, Int, Unit> =
        composableLambdaInstance(1898178945, false, { backStackEntry: NavBackStackEntry, composer: Composer, changed: Int -> })
            as Function3<NavBackStackEntry, Composer, Int, Unit>
}
