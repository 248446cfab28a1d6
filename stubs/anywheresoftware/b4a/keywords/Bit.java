// Stand-in for the Basic4Android runtime's Bit keywords: bitwise operations on ints.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int And(int a, int b) {
        return a & b;
    }

    public static int Xor(int a, int b) {
        return a ^ b;
    }

    public static int ShiftRight(int value, int shift) {
        return value >> shift;
    }
}
