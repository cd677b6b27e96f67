/*
 * Wraps a long key value in a small value class and provides named constants. Class initialization
 * runs every c_2.b and z0_2.n call in file order, interleaving the static blocks with the field
 * initializers, and keeps only the values assigned to named fields. Equality, hashing and the text
 * form all depend on the single code field. codesEqual gives the same comparison on raw longs.
 */
package app.input;

import app.widget.g0_2;

import app.chat.tasks.z0_2;

import app.input.c_2;

public final class KeyCode {
    // Key codes that are built without being kept in a field.
    static {
        c_2.b(0);
        c_2.b(1);
        c_2.b(2);
        c_2.b(3);
    }

    /**
     * BACK keeps the value c_2.b returns for 4, and the other named long constants follow the same
     * pattern with their own arguments.
     */
    public static final long BACK = c_2.b(4);

    static {
        // Each z0_2.n call takes five ints and its return value is dropped, so these lines matter
        // only for what the calls themselves do.
        z0_2.n(259, 260, 261, 262, 263);
        z0_2.n(280, 281, 282, 283, 5);
        c_2.b(6);
    }

    /**
     * These five constants are assigned after the block above has run, because static code runs
     * top to bottom.
     */
    public static final long DPAD_UP = c_2.b(19);
    public static final long DPAD_DOWN = c_2.b(20);
    public static final long DPAD_LEFT = c_2.b(21);
    public static final long DPAD_RIGHT = c_2.b(22);
    public static final long DPAD_CENTER = c_2.b(23);

    static {
        z0_2.n(268, 269, 270, 271, 24);
        z0_2.n(25, 26, 27, 28, 7);
        z0_2.n(8, 9, 10, 11, 12);
        z0_2.n(13, 14, 15, 16, 81);
        z0_2.n(69, 17, 70, 18, 29);
        z0_2.n(30, 31, 32, 33, 34);
        z0_2.n(35, 36, 37, 38, 39);
        z0_2.n(40, 41, 42, 43, 44);
        z0_2.n(45, 46, 47, 48, 49);
        z0_2.n(50, 51, 52, 53, 54);
        z0_2.n(55, 56, 57, 58, 59);
        c_2.b(60);
    }

    public static final long TAB = c_2.b(61);

    static {
        c_2.b(62);
        c_2.b(63);
        c_2.b(64);
        c_2.b(65);
    }

    public static final long ENTER = c_2.b(66);

    static {
        c_2.b(67);
        c_2.b(112);
    }

    public static final long ESCAPE = c_2.b(111);

    static {
        z0_2.n(113, 114, 115, 116, 117);
        z0_2.n(118, 119, 120, 121, 122);
        z0_2.n(123, 124, 277, 278, 279);
        z0_2.n(68, 71, 72, 76, 73);
        z0_2.n(74, 75, 77, 78, 79);
        c_2.b(80);
        c_2.b(82);
        c_2.b(83);
        c_2.b(84);
    }

    public static final long PAGE_UP = c_2.b(92);
    public static final long PAGE_DOWN = c_2.b(93);

    static {
        z0_2.n(94, 95, 96, 97, 98);
        z0_2.n(99, 100, 101, 102, 103);
        z0_2.n(104, 105, 106, 107, 108);
        z0_2.n(109, 110, 188, 189, 190);
        z0_2.n(191, 192, 193, 194, 195);
        z0_2.n(196, 197, 198, 199, 200);
        z0_2.n(201, 202, 203, 125, 131);
        z0_2.n(132, 133, 134, 135, 136);
        z0_2.n(137, 138, 139, 140, 141);
        z0_2.n(142, 143, 144, 145, 146);
        z0_2.n(147, 148, 149, 150, 151);
        z0_2.n(152, 153, 154, 155, 156);
        c_2.b(157);
        c_2.b(158);
        c_2.b(159);
    }

    public static final long NUMPAD_ENTER = c_2.b(160);

    static {
        z0_2.n(161, 162, 163, 126, 127);
        z0_2.n(85, 86, 130, 87, 88);
        z0_2.n(89, 90, 128, 222, 129);
        z0_2.n(226, 272, 273, 274, 275);
        z0_2.n(91, 164, 165, 166, 167);
        z0_2.n(168, 169, 170, 171, 172);
        z0_2.n(173, 174, 175, 176, 177);
        z0_2.n(178, 179, 180, 181, 182);
        z0_2.n(183, 184, 185, 186, 187);
        z0_2.n(204, 205, 206, 207, 208);
        z0_2.n(209, 210, 211, 212, 213);
        z0_2.n(214, 215, 216, 217, 218);
        z0_2.n(219, 220, 221, 223, 224);
        z0_2.n(276, 225, 229, 230, 231);
        z0_2.n(232, 233, 234, 235, 236);
        z0_2.n(237, 238, 239, 240, 241);
        z0_2.n(242, 243, 244, 245, 246);
        z0_2.n(247, 248, 249, 250, 251);
        z0_2.n(252, 253, 254, 255, 256);
        z0_2.n(257, 258, 264, 265, 266);
        z0_2.n(267, 284, 285, 286, 287);
        c_2.b(288);
    }

    /**
     * UNKNOWN is a compile-time int constant rather than a c_2.b result, so code that reads it
     * holds a copy of its value and must be rebuilt if it changes.
     */
    public static final int UNKNOWN = 0;
    /**
     * code is the only state, and equals, hashCode and toString read nothing else.
     */
    public final long code;

    public KeyCode(long code) {
        this.code = code;
    }

    /**
     * Compares raw longs, so callers holding the long constants need no KeyCode object. For
     * example, codesEqual(DPAD_UP, DPAD_UP) is true.
     */
    public static final boolean codesEqual(long first, long second) {
        return first == second;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any object that is not a KeyCode, including null, gives false.
        return (obj instanceof KeyCode) && this.code == ((KeyCode) obj).code;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the high and low 32 bits, so equal codes hash equally. For example,
        // code 5 hashes to 5.
        return Long.hashCode(this.code);
    }

    @Override
    public final String toString() {
        // Passes the label and code to g0_2.j and returns what it gives.
        return g0_2.j("Key code: ", this.code);
    }
}
