/*
 * Supplies lookup data and no behaviour: int fields that hold zero-based positions, and int arrays
 * of id values that those positions select from. Nothing in the class ties a particular index
 * constant to a particular array, so each caller pairs them itself and reads array[index]. The
 * index fields are compile-time constants, so the compiler copies their values into the classes
 * that read them, and a changed value reaches only callers that are recompiled. The arrays are
 * created once when the class initializes, and every reader shares those same array objects.
 */
package app.resources.drawables;

/** Styleable attribute indices and the attribute id arrays they index into. */
public final class StyleableIds {
      /**
       * Position 19 selects the twentieth entry, so it is in range only for arrays of 20 or more
       * entries, such as attrIdsa (29) or attrIdsg0 (24). On a shorter array such as attrIdsK5 (10
       * entries) the read throws ArrayIndexOutOfBoundsException. Among the upper-case names ending
       * in 0, A0, B0 and C0 hold 19, 20 and 21 and D0 holds 23, so 22 has no name in that group.
       */
      public static final int attrIndexA0 = 19;
      
      /**
       * Position 0 is the first entry. It is valid for every array here except the two empty ones,
       * attrIdsd and attrIdsz, where even index 0 throws. A1, B1 and C1 count 0, 1, 2, a short run
       * that starts at zero, as E1 to F1 and H1 to J1 also do.
       */
      public static final int attrIndexA1 = 0;
      
      /**
       * A3 to H3 run 1, 2, 3, 4 and then 6, 7, 8, 9. No name in that group holds 0 or 5. H3 at 9
       * needs an array of at least ten entries; attrIdsz3 and attrIdsI3 hold exactly ten.
       */
      public static final int attrIndexA3 = 1;
      
      /**
       * A4 holds the same value as A3. Two index constants with equal values pick the same slot
       * only when they are applied to the same array, so equal numbers alone do not show that they
       * mean the same thing.
       */
      public static final int attrIndexA4 = 1;
      
      /**
       * The names ending in 7 or 8 form the longest run. Read in the order a7 to z7, A7 to Z7,
       * then a8 to p8, they take the values 2 up to 71. Positions 60 and 61 have no name because
       * f8 is 59 and g8 is 62. Value 28 is the last valid slot of attrIdsa, whose 29 entries
       * occupy positions 0 to 28, so B7 at 29 would already fall outside it.
       */
      public static final int attrIndexA7 = 28;
      
      public static final int attrIndexB0 = 20;
      
      public static final int attrIndexB1 = 1;
      
      public static final int attrIndexB3 = 2;
      
      public static final int attrIndexB4 = 2;
      
      /**
       * B5 and H5 both hold 0. The separate run L5 to U5 counts 0 to 9 without a gap, so U5 needs
       * an array of ten or more entries. The run W5 to Z5 counts only 0 to 3.
       */
      public static final int attrIndexB5 = 0;
      
      public static final int attrIndexB7 = 29;
      
      public static final int attrIndexC0 = 21;
      
      public static final int attrIndexC1 = 2;
      
      public static final int attrIndexC3 = 3;
      
      public static final int attrIndexC7 = 30;
      
      /**
       * D0 skips 22, the value after C0's 21. Each position is a literal number and does not come
       * from declaration order. Adding a new constant for 22 would leave D0 and every other value
       * unchanged.
       */
      public static final int attrIndexD0 = 23;
      
      public static final int attrIndexD3 = 4;
      
      /**
       * D4, E4 and F4 count 0 to 2, and K4 to O4 count 0 to 4. A value of 2 is a valid index for
       * any array of three or more entries, for example attrIdsv, whose three entries end at
       * position 2.
       */
      public static final int attrIndexD4 = 0;
      
      public static final int attrIndexD7 = 31;
      
      public static final int attrIndexE1 = 0;
      
      public static final int attrIndexE3 = 6;
      
      public static final int attrIndexE4 = 1;
      
      public static final int attrIndexE7 = 32;
      
      public static final int attrIndexF1 = 1;
      
      public static final int attrIndexF3 = 7;
      
      public static final int attrIndexF4 = 2;
      
      public static final int attrIndexF7 = 33;
      
      /**
       * The bare upper-case names G to R count 0 to 11 with no gap, twelve positions in all. R at
       * 11 reaches the last slot of a twelve-entry array. attrIdsF, attrIdsC2, attrIdsI2,
       * attrIdsE5, attrIdsI5 and attrIdsw8 each hold exactly twelve. On attrIdsS, which has 9
       * entries, every name from P (9) upward would throw.
       */
      public static final int attrIndexG = 0;
      
      public static final int attrIndexG3 = 8;
      
      public static final int attrIndexG7 = 34;
      
      public static final int attrIndexH = 1;
      
      /**
       * H0 and M0 both hold 3. In the run K0, L0, M0, N0 up to Z0 the values go 0, 1, 3, 4 and on
       * to 16, so position 2 has no name there. Z0 at 16 needs at least 17 entries, which
       * attrIdsb0 and attrIdsb2 have exactly.
       */
      public static final int attrIndexH0 = 3;
      
      public static final int attrIndexH1 = 0;
      
      public static final int attrIndexH3 = 9;
      
      public static final int attrIndexH4 = 0;
      
      public static final int attrIndexH5 = 0;
      
      public static final int attrIndexH7 = 35;
      
      public static final int attrIndexI = 2;
      
      public static final int attrIndexI1 = 1;
      
      public static final int attrIndexI4 = 1;
      
      /**
       * I6 to S6 count 0 to 10, then T6 is 12 and U6 is 14, so 11 and 13 have no name. U6 at 14 is
       * one past the last slot of attrIdsE2, attrIdse5 and attrIdsD6, which each stop at position
       * 13.
       */
      public static final int attrIndexI6 = 0;
      
      public static final int attrIndexI7 = 36;
      
      public static final int attrIndexJ = 3;
      
      public static final int attrIndexJ1 = 2;
      
      /**
       * J3 to S3 count 0 to 9 with no gap, ten positions, and U3 to Z3 count 0 to 5. These runs
       * overlap the values of A3 to H3, so the value 4 appears under D3, N3 and Y3 alike.
       */
      public static final int attrIndexJ3 = 0;
      
      public static final int attrIndexJ6 = 1;
      
      public static final int attrIndexJ7 = 37;
      
      public static final int attrIndexK = 4;
      
      public static final int attrIndexK0 = 0;
      
      public static final int attrIndexK3 = 1;
      
      public static final int attrIndexK4 = 0;
      
      public static final int attrIndexK6 = 2;
      
      public static final int attrIndexK7 = 38;
      
      public static final int attrIndexL = 5;
      
      public static final int attrIndexL0 = 1;
      
      public static final int attrIndexL3 = 2;
      
      public static final int attrIndexL4 = 1;
      
      public static final int attrIndexL5 = 0;
      
      public static final int attrIndexL6 = 3;
      
      public static final int attrIndexL7 = 39;
      
      public static final int attrIndexM = 6;
      
      public static final int attrIndexM0 = 3;
      
      public static final int attrIndexM3 = 3;
      
      public static final int attrIndexM4 = 2;
      
      public static final int attrIndexM5 = 1;
      
      public static final int attrIndexM6 = 4;
      
      public static final int attrIndexM7 = 40;
      
      public static final int attrIndexN = 7;
      
      public static final int attrIndexN0 = 4;
      
      public static final int attrIndexN3 = 4;
      
      public static final int attrIndexN4 = 3;
      
      public static final int attrIndexN5 = 2;
      
      public static final int attrIndexN6 = 5;
      
      public static final int attrIndexN7 = 41;
      
      public static final int attrIndexO = 8;
      
      public static final int attrIndexO0 = 5;
      
      public static final int attrIndexO3 = 5;
      
      public static final int attrIndexO4 = 4;
      
      public static final int attrIndexO5 = 3;
      
      public static final int attrIndexO6 = 6;
      
      public static final int attrIndexO7 = 42;
      
      public static final int attrIndexP = 9;
      
      public static final int attrIndexP0 = 6;
      
      public static final int attrIndexP3 = 6;
      
      public static final int attrIndexP5 = 4;
      
      public static final int attrIndexP6 = 7;
      
      public static final int attrIndexP7 = 43;
      
      public static final int attrIndexQ = 10;
      
      public static final int attrIndexQ0 = 7;
      
      public static final int attrIndexQ3 = 7;
      
      public static final int attrIndexQ5 = 5;
      
      public static final int attrIndexQ6 = 8;
      
      public static final int attrIndexQ7 = 44;
      
      public static final int attrIndexR = 11;
      
      public static final int attrIndexR0 = 8;
      
      public static final int attrIndexR3 = 8;
      
      public static final int attrIndexR5 = 6;
      
      public static final int attrIndexR6 = 9;
      
      public static final int attrIndexR7 = 45;
      
      public static final int attrIndexS0 = 9;
      
      public static final int attrIndexS3 = 9;
      
      public static final int attrIndexS5 = 7;
      
      public static final int attrIndexS6 = 10;
      
      public static final int attrIndexS7 = 46;
      
      /**
       * T to Z count 1 to 7. None of them is 0, so no name in that run reads the first entry. Z at
       * 7 needs an array of eight or more entries; attrIdsg, attrIdsu2, attrIdsV1, attrIdsf6 and
       * attrIdsv8 hold exactly eight.
       */
      public static final int attrIndexT = 1;
      
      public static final int attrIndexT0 = 10;
      
      /**
       * T2 to Y2 count 0 to 5. Y2 at 5 is the last slot of six-entry arrays such as attrIdse,
       * attrIdsh and attrIdsR2.
       */
      public static final int attrIndexT2 = 0;
      
      public static final int attrIndexT5 = 8;
      
      public static final int attrIndexT6 = 12;
      
      public static final int attrIndexT7 = 47;
      
      public static final int attrIndexU = 2;
      
      public static final int attrIndexU0 = 11;
      
      public static final int attrIndexU2 = 1;
      
      public static final int attrIndexU3 = 0;
      
      public static final int attrIndexU5 = 9;
      
      public static final int attrIndexU6 = 14;
      
      public static final int attrIndexU7 = 48;
      
      public static final int attrIndexV = 3;
      
      public static final int attrIndexV0 = 12;
      
      public static final int attrIndexV2 = 2;
      
      public static final int attrIndexV3 = 1;
      
      public static final int attrIndexV7 = 49;
      
      public static final int attrIndexW = 4;
      
      public static final int attrIndexW0 = 13;
      
      public static final int attrIndexW2 = 3;
      
      public static final int attrIndexW3 = 2;
      
      public static final int attrIndexW5 = 0;
      
      public static final int attrIndexW6 = 0;
      
      public static final int attrIndexW7 = 50;
      
      public static final int attrIndexX = 5;
      
      public static final int attrIndexX0 = 14;
      
      public static final int attrIndexX2 = 4;
      
      public static final int attrIndexX3 = 3;
      
      public static final int attrIndexX5 = 1;
      
      public static final int attrIndexX7 = 51;
      
      public static final int attrIndexY = 6;
      
      public static final int attrIndexY0 = 15;
      
      public static final int attrIndexY2 = 5;
      
      public static final int attrIndexY3 = 4;
      
      public static final int attrIndexY5 = 2;
      
      public static final int attrIndexY6 = 0;
      
      public static final int attrIndexY7 = 52;
      
      public static final int attrIndexZ = 7;
      
      public static final int attrIndexZ0 = 16;
      
      public static final int attrIndexZ1 = 0;
      
      public static final int attrIndexZ3 = 5;
      
      public static final int attrIndexZ4 = 0;
      
      public static final int attrIndexZ5 = 3;
      
      public static final int attrIndexZ6 = 1;
      
      public static final int attrIndexZ7 = 53;
      
      /**
       * a0 is 8 and stands apart from d0 to f0 and h0 to z0, which both start at 0. From h0 the
       * values climb by one for each name up to z0 at 18. z0 therefore needs at least nineteen
       * entries, which attrIdsG2 and attrIdsw5 hold exactly.
       */
      public static final int attrIndexa0 = 8;
      
      /**
       * a1 to x1 count from 17 to 41 in name order, except that v1 is 39, so 38 has no name here.
       * x1 at 41 is the last position of attrIdsJ0, which holds exactly 42 entries. On attrIdsK1,
       * which has 24 entries, every name from h1 (24) onward would throw.
       */
      public static final int attrIndexa1 = 17;
      
      public static final int attrIndexa2 = 1;
      
      public static final int attrIndexa3 = 0;
      
      /**
       * a4 to d4 hold 6, 7, 11 and 12, so positions 8, 9 and 10 have no name in that group. d4 at
       * 12 is the last slot of thirteen-entry arrays such as attrIdsG0, attrIdsK2 and attrIdsT3.
       */
      public static final int attrIndexa4 = 6;
      
      public static final int attrIndexa5 = 1;
      
      /**
       * a6, b6 and c6 hold 4, 5 and 6, then d6 and e6 jump to 9 and 10. g6 to k6 count 2 to 6, so
       * the same numbers recur under different letters.
       */
      public static final int attrIndexa6 = 4;
      
      public static final int attrIndexa7 = 2;
      
      public static final int attrIndexa8 = 54;
      
      public static final int attrIndexb1 = 18;
      
      public static final int attrIndexb3 = 1;
      
      public static final int attrIndexb4 = 7;
      
      public static final int attrIndexb5 = 2;
      
      public static final int attrIndexb6 = 5;
      
      public static final int attrIndexb7 = 3;
      
      public static final int attrIndexb8 = 55;
      
      public static final int attrIndexc1 = 19;
      
      /**
       * c2 to o2 count 0 to 12 one step at a time. Then p2 and q2 jump to 15 and 16, so 13 and 14
       * have no name. q2 at 16 needs seventeen entries, which attrIdsb0 and attrIdsb2 provide
       * exactly. x2, y2 and z2 form a separate run from 0 to 2.
       */
      public static final int attrIndexc2 = 0;
      
      public static final int attrIndexc3 = 2;
      
      public static final int attrIndexc4 = 11;
      
      public static final int attrIndexc5 = 3;
      
      public static final int attrIndexc6 = 6;
      
      public static final int attrIndexc7 = 4;
      
      public static final int attrIndexc8 = 56;
      
      public static final int attrIndexd0 = 0;
      
      public static final int attrIndexd1 = 20;
      
      public static final int attrIndexd2 = 1;
      
      public static final int attrIndexd3 = 3;
      
      public static final int attrIndexd4 = 12;
      
      public static final int attrIndexd5 = 4;
      
      public static final int attrIndexd6 = 9;
      
      public static final int attrIndexd7 = 5;
      
      public static final int attrIndexd8 = 57;
      
      public static final int attrIndexe0 = 1;
      
      public static final int attrIndexe1 = 21;
      
      public static final int attrIndexe2 = 2;
      
      public static final int attrIndexe3 = 4;
      
      public static final int attrIndexe6 = 10;
      
      public static final int attrIndexe7 = 6;
      
      public static final int attrIndexe8 = 58;
      
      public static final int attrIndexf0 = 2;
      
      public static final int attrIndexf1 = 22;
      
      public static final int attrIndexf2 = 3;
      
      public static final int attrIndexf3 = 5;
      
      /**
       * f4 to j4 count 0 to 4, then k4 jumps to 6 and l4 to o4 continue from 7 to 10, so 5 has no
       * name. o4 at 10 fits arrays of eleven or more entries, such as attrIdsU1, attrIdsV5 or
       * attrIdsx8, which have eleven each. It is one past the end of attrIdsz3.
       */
      public static final int attrIndexf4 = 0;
      
      /**
       * f5 to s5 count 0 to 13 with no gap, fourteen positions. That is exactly the size of
       * attrIdsE2, attrIdse5 and attrIdsD6, so s5 at 13 is their last slot.
       */
      public static final int attrIndexf5 = 0;
      
      public static final int attrIndexf7 = 7;
      
      public static final int attrIndexf8 = 59;
      
      public static final int attrIndexg1 = 23;
      
      public static final int attrIndexg2 = 4;
      
      public static final int attrIndexg3 = 6;
      
      public static final int attrIndexg4 = 1;
      
      public static final int attrIndexg5 = 1;
      
      public static final int attrIndexg6 = 2;
      
      public static final int attrIndexg7 = 8;
      
      public static final int attrIndexg8 = 62;
      
      public static final int attrIndexh0 = 0;
      
      public static final int attrIndexh1 = 24;
      
      public static final int attrIndexh2 = 5;
      
      public static final int attrIndexh3 = 7;
      
      public static final int attrIndexh4 = 2;
      
      public static final int attrIndexh5 = 2;
      
      public static final int attrIndexh6 = 3;
      
      public static final int attrIndexh7 = 9;
      
      public static final int attrIndexh8 = 63;
      
      public static final int attrIndexi0 = 1;
      
      public static final int attrIndexi1 = 25;
      
      public static final int attrIndexi2 = 6;
      
      public static final int attrIndexi3 = 8;
      
      public static final int attrIndexi4 = 3;
      
      public static final int attrIndexi5 = 3;
      
      public static final int attrIndexi6 = 4;
      
      public static final int attrIndexi7 = 10;
      
      public static final int attrIndexi8 = 64;
      
      public static final int attrIndexj0 = 2;
      
      public static final int attrIndexj1 = 26;
      
      public static final int attrIndexj2 = 7;
      
      public static final int attrIndexj3 = 9;
      
      public static final int attrIndexj4 = 4;
      
      public static final int attrIndexj5 = 4;
      
      public static final int attrIndexj6 = 5;
      
      public static final int attrIndexj7 = 11;
      
      public static final int attrIndexj8 = 65;
      
      public static final int attrIndexk0 = 3;
      
      public static final int attrIndexk1 = 27;
      
      public static final int attrIndexk2 = 8;
      
      public static final int attrIndexk3 = 10;
      
      public static final int attrIndexk4 = 6;
      
      public static final int attrIndexk5 = 5;
      
      public static final int attrIndexk6 = 6;
      
      public static final int attrIndexk7 = 12;
      
      public static final int attrIndexk8 = 66;
      
      /**
       * The bare lower-case names l to t count 0 to 8. t therefore needs nine entries, as
       * attrIdsk, attrIdsS, attrIdsM2 and attrIdsR4 hold exactly. w, x and y form a separate run
       * from 0 to 2.
       */
      public static final int attrIndexl = 0;
      
      public static final int attrIndexl0 = 4;
      
      public static final int attrIndexl1 = 28;
      
      public static final int attrIndexl2 = 9;
      
      public static final int attrIndexl3 = 11;
      
      public static final int attrIndexl4 = 7;
      
      public static final int attrIndexl5 = 6;
      
      public static final int attrIndexl7 = 13;
      
      public static final int attrIndexl8 = 67;
      
      public static final int attrIndexm = 1;
      
      public static final int attrIndexm0 = 5;
      
      public static final int attrIndexm1 = 29;
      
      public static final int attrIndexm2 = 10;
      
      public static final int attrIndexm3 = 12;
      
      public static final int attrIndexm4 = 8;
      
      public static final int attrIndexm5 = 7;
      
      public static final int attrIndexm7 = 14;
      
      public static final int attrIndexm8 = 68;
      
      public static final int attrIndexn = 2;
      
      public static final int attrIndexn0 = 6;
      
      public static final int attrIndexn1 = 30;
      
      public static final int attrIndexn2 = 11;
      
      public static final int attrIndexn3 = 13;
      
      public static final int attrIndexn4 = 9;
      
      public static final int attrIndexn5 = 8;
      
      public static final int attrIndexn7 = 15;
      
      public static final int attrIndexn8 = 69;
      
      public static final int attrIndexo = 3;
      
      public static final int attrIndexo0 = 7;
      
      public static final int attrIndexo1 = 31;
      
      public static final int attrIndexo2 = 12;
      
      public static final int attrIndexo3 = 14;
      
      public static final int attrIndexo4 = 10;
      
      public static final int attrIndexo5 = 9;
      
      /**
       * o6 to x6 count 0 to 9 without a gap. x6 at 9 is the last slot of ten-entry arrays such as
       * attrIdsv2, attrIdsK5, attrIdsn6 and attrIdsT4.
       */
      public static final int attrIndexo6 = 0;
      
      public static final int attrIndexo7 = 16;
      
      public static final int attrIndexo8 = 70;
      
      public static final int attrIndexp = 4;
      
      public static final int attrIndexp0 = 8;
      
      public static final int attrIndexp1 = 32;
      
      public static final int attrIndexp2 = 15;
      
      public static final int attrIndexp3 = 15;
      
      public static final int attrIndexp5 = 10;
      
      public static final int attrIndexp6 = 1;
      
      public static final int attrIndexp7 = 17;
      
      public static final int attrIndexp8 = 71;
      
      public static final int attrIndexq = 5;
      
      public static final int attrIndexq0 = 9;
      
      public static final int attrIndexq1 = 33;
      
      public static final int attrIndexq2 = 16;
      
      public static final int attrIndexq3 = 16;
      
      public static final int attrIndexq5 = 11;
      
      public static final int attrIndexq6 = 2;
      
      public static final int attrIndexq7 = 18;
      
      public static final int attrIndexr = 6;
      
      public static final int attrIndexr0 = 10;
      
      public static final int attrIndexr1 = 34;
      
      /**
       * r3 is 19 although q3 before it is 16, so 17 and 18 have no name in the a3 to t3 run. s3
       * and t3 follow at 20 and 21. t3 at 21 is the last slot of 22-entry arrays such as attrIdsD
       * and attrIdsZ2.
       */
      public static final int attrIndexr3 = 19;
      
      public static final int attrIndexr5 = 12;
      
      public static final int attrIndexr6 = 3;
      
      public static final int attrIndexr7 = 19;
      
      /**
       * r8, s8 and t8 hold 0 to 2. They do not continue the a8 to p8 run, which ends at 71.
       */
      public static final int attrIndexr8 = 0;
      
      public static final int attrIndexs = 7;
      
      public static final int attrIndexs0 = 11;
      
      public static final int attrIndexs1 = 35;
      
      public static final int attrIndexs2 = 0;
      
      public static final int attrIndexs3 = 20;
      
      public static final int attrIndexs4 = 0;
      
      public static final int attrIndexs5 = 13;
      
      public static final int attrIndexs6 = 4;
      
      public static final int attrIndexs7 = 20;
      
      public static final int attrIndexs8 = 1;
      
      public static final int attrIndext = 8;
      
      public static final int attrIndext0 = 12;
      
      public static final int attrIndext1 = 36;
      
      public static final int attrIndext3 = 21;
      
      public static final int attrIndext4 = 1;
      
      public static final int attrIndext6 = 5;
      
      public static final int attrIndext7 = 21;
      
      public static final int attrIndext8 = 2;
      
      public static final int attrIndexu0 = 13;
      
      public static final int attrIndexu1 = 37;
      
      public static final int attrIndexu6 = 6;
      
      public static final int attrIndexu7 = 22;
      
      public static final int attrIndexv0 = 14;
      
      public static final int attrIndexv1 = 39;
      
      public static final int attrIndexv3 = 0;
      
      public static final int attrIndexv4 = 0;
      
      public static final int attrIndexv6 = 7;
      
      public static final int attrIndexv7 = 23;
      
      public static final int attrIndexw = 0;
      
      public static final int attrIndexw0 = 15;
      
      public static final int attrIndexw1 = 40;
      
      public static final int attrIndexw3 = 1;
      
      public static final int attrIndexw4 = 1;
      
      public static final int attrIndexw6 = 8;
      
      public static final int attrIndexw7 = 24;
      
      public static final int attrIndexx = 1;
      
      public static final int attrIndexx0 = 16;
      
      public static final int attrIndexx1 = 41;
      
      public static final int attrIndexx2 = 0;
      
      public static final int attrIndexx3 = 2;
      
      public static final int attrIndexx6 = 9;
      
      public static final int attrIndexx7 = 25;
      
      public static final int attrIndexy = 2;
      
      public static final int attrIndexy0 = 17;
      
      public static final int attrIndexy2 = 1;
      
      public static final int attrIndexy3 = 3;
      
      public static final int attrIndexy7 = 26;
      
      public static final int attrIndexz0 = 18;
      
      public static final int attrIndexz2 = 2;
      
      public static final int attrIndexz4 = 0;
      
      /**
       * z7 at 27 is followed in value by A7 at 28, so this run carries on from lower case into
       * upper case at this point.
       */
      public static final int attrIndexz7 = 27;
      
      /**
       * attrIdsa has 29 entries at positions 0 to 28, with values rising from first to last. The
       * final modifier fixes only the reference, so assigning to an element changes the value that
       * every reader of this shared array sees. Inserting a value shifts every later entry up one
       * slot, so an index constant that named one value would then name its neighbour.
       */
      public static final int[] attrIdsa = new int[] { 
          2130968659, 2130968666, 2130968667, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130969015, 
          2130969050, 2130969051, 2130969087, 2130969234, 2130969242, 2130969250, 2130969251, 2130969255, 2130969280, 2130969304, 
          2130969438, 2130969607, 2130969675, 2130969695, 2130969696, 2130969880, 2130969884, 2130970032, 2130970046 };
      
      /**
       * attrIdsb has one entry, so 0 is its only valid index. The same value also opens attrIdsT1,
       * attrIdsN2 and attrIdsu5, but each of those is a separate array object, and changing one
       * leaves the others as they are.
       */
      public static final int[] attrIdsb = new int[] { 16842931 };
      
      /**
       * attrIdsc has a single entry, equal to the first entry of attrIdsG0. Index 1 is valid in
       * attrIdsG0 but throws here.
       */
      public static final int[] attrIdsc = new int[] { 16843071 };
      
      /**
       * attrIdsd has length 0, so every index, 0 included, throws ArrayIndexOutOfBoundsException,
       * and a for-each loop over it runs no times. attrIdsz is another empty array. The two come
       * from separate new int[0] expressions, so the two references are not == to each other.
       */
      public static final int[] attrIdsd = new int[0];
      
      /**
       * attrIdse has six entries. Five of them also occur in attrIdsa, but 2130968886 at position
       * 2 does not. So the same position can hold different values across the two arrays:
       * attrIdse[2] is 2130968886 while attrIdsa[2] is 2130968667.
       */
      public static final int[] attrIdse = new int[] { 2130968659, 2130968666, 2130968886, 2130969234, 2130969884, 2130970046 };
      
      public static final int[] attrIdsf = new int[] { 2130969120, 2130969286 };
      
      /**
       * attrIdsg has eight entries, positions 0 to 7. The first value is below 17,000,000 and the
       * other seven are above 2,130,000,000.
       */
      public static final int[] attrIdsg = new int[] { 
          16842994, 2130968737, 2130968740, 2130969421, 2130969422, 2130969602, 2130969801, 2130969821 };
      
      /**
       * attrIdsh holds the same six values in the same order as attrIdsA6, but it is a separate
       * object. attrIdsh == attrIdsA6 is false while Arrays.equals on the two is true, and a write
       * to one leaves the other unchanged.
       */
      public static final int[] attrIdsh = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
      
      /**
       * attrIdsi has two entries. Its second value, 16843161, is also the only entry of attrIdsB6
       * and the first entry of attrIdsj.
       */
      public static final int[] attrIdsi = new int[] { 16842960, 16843161 };
      
      /**
       * attrIdsj has four entries. Positions 1 to 3 hold three consecutive values, 16843849 to
       * 16843851.
       */
      public static final int[] attrIdsj = new int[] { 16843161, 16843849, 16843850, 16843851 };
      
      /**
       * attrIdsk has nine entries, positions 0 to 8. The consecutive values 2130969408 to
       * 2130969410 sit at positions 5 to 7.
       */
      public static final int[] attrIdsk = new int[] { 
          16842964, 16843919, 16844096, 2130969087, 2130969121, 2130969408, 2130969409, 2130969410, 2130969869 };
      
      /**
       * attrIdsu has four entries in two consecutive pairs: 2130969860 and 2130969861 at positions
       * 0 and 1, and 2130969865 and 2130969866 at positions 2 and 3.
       */
      public static final int[] attrIdsu = new int[] { 2130969860, 2130969861, 2130969865, 2130969866 };
      
      public static final int[] attrIdsv = new int[] { 2130969404, 2130969405, 2130969406 };
      
      public static final int[] attrIdsz = new int[0];
      
      /**
       * attrIdsA and attrIdsB each have four entries. Each starts with one value below 17,000,000,
       * followed by three values above it.
       */
      public static final int[] attrIdsA = new int[] { 16843033, 2130969847, 2130970029, 2130970030 };
      
      public static final int[] attrIdsB = new int[] { 16843074, 2130970024, 2130970025, 2130970026 };
      
      /**
       * attrIdsC has seven entries, all below 17,000,000. Its first value, 16842804, also opens
       * attrIdsD, attrIdsJ0, attrIdsq8, attrIdsC4, attrIdsI5, attrIdsJ5 and attrIdsv8.
       */
      public static final int[] attrIdsC = new int[] { 
          16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
      
      /**
       * attrIdsD has 22 entries at positions 0 to 21. Positions 1 to 5 hold five consecutive
       * values, 2130968652 to 2130968656.
       */
      public static final int[] attrIdsD = new int[] { 
          16842804, 2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130969063, 2130969064, 2130969065, 2130969066, 
          2130969068, 2130969069, 2130969070, 2130969071, 2130969091, 2130969159, 2130969195, 2130969205, 2130969332, 2130969413, 
          2130969939, 2130969997 };
      
      /**
       * attrIdsE has 127 entries at positions 0 to 126, the longest array here. Every index
       * constant in the class is at most 71, so any of them lands inside it. Positions 2 to 14
       * hold the consecutive values 2130968579 to 2130968591. The next value is 2130968593,
       * because 2130968592 is absent.
       */
      public static final int[] attrIdsE = new int[] { 
          16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 
          2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 
          2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 
          2130968608, 2130968609, 2130968610, 2130968611, 2130968616, 2130968622, 2130968623, 2130968624, 2130968625, 2130968650, 
          2130968707, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968742, 2130968743, 2130968819, 2130968830, 
          2130968899, 2130968900, 2130968901, 2130968903, 2130968904, 2130968905, 2130968906, 2130968925, 2130968927, 2130968938, 
          2130968981, 2130969041, 2130969046, 2130969047, 2130969053, 2130969058, 2130969078, 2130969079, 2130969083, 2130969084, 
          2130969086, 2130969250, 2130969269, 2130969417, 2130969418, 2130969419, 2130969420, 2130969423, 2130969424, 2130969425, 
          2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969639, 2130969640, 2130969641, 2130969674, 
          2130969676, 2130969703, 2130969705, 2130969706, 2130969707, 2130969745, 2130969750, 2130969752, 2130969753, 2130969832, 
          2130969833, 2130969900, 2130969962, 2130969964, 2130969965, 2130969966, 2130969968, 2130969969, 2130969970, 2130969971, 
          2130969982, 2130969983, 2130970049, 2130970050, 2130970052, 2130970053, 2130970097, 2130970113, 2130970114, 2130970115, 
          2130970116, 2130970117, 2130970118, 2130970119, 2130970120, 2130970121, 2130970122 };
      
      /**
       * attrIdsF has twelve entries, positions 0 to 11. That is exactly the span of the G to R
       * run.
       */
      public static final int[] attrIdsF = new int[] { 
          2130968660, 2130968670, 2130968671, 2130968673, 2130968674, 2130968675, 2130969252, 2130969253, 2130969516, 2130969617, 
          2130970095, 2130970096 };
      
      public static final int[] attrIdsS = new int[] { 
          16843065, 2130969239, 2130969281, 2130969546, 2130969793, 2130969795, 2130970062, 2130970065, 2130970070 };
      
      /**
       * attrIdsb0 has 17 entries, positions 0 to 16. Positions 3 to 9 hold seven consecutive
       * values, 2130969141 to 2130969147.
       */
      public static final int[] attrIdsb0 = new int[] { 
          2130968620, 2130968668, 2130969087, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 
          2130969243, 2130969540, 2130969606, 2130969632, 2130969634, 2130969635, 2130969717 };
      
      /**
       * attrIdsc0 has three entries. Its first value equals attrIdsG0[1].
       */
      public static final int[] attrIdsc0 = new int[] { 16843072, 2130968956, 2130969298 };
      
      /**
       * attrIdsg0 has 24 entries. Positions 14 to 20 hold the same seven values, in the same
       * order, as attrIdsF2 positions 0 to 6. For those values the position here is the attrIdsF2
       * position plus 14; for example, 2130969632 is attrIdsF2[3] and attrIdsg0[17].
       */
      public static final int[] attrIdsg0 = new int[] { 
          16843039, 16843040, 16843840, 2130968668, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968699, 
          2130968700, 2130968701, 2130968702, 2130969215, 2130969465, 2130969466, 2130969467, 2130969632, 2130969634, 2130969635, 
          2130969638, 2130969758, 2130969766, 2130969792 };
      
      public static final int[] attrIdsE0 = new int[] { 2130968629 };
      
      public static final int[] attrIdsF0 = new int[] { 2130969702, 2130969790 };
      
      /**
       * attrIdsG0 has 13 entries. Positions 8 to 12 hold five of the seven consecutive values
       * found at attrIdsV5 positions 0 to 6. attrIdsV5 also has 2130968974 and 2130968977, which
       * this array lacks, so a shared value does not keep a fixed offset between the two arrays.
       */
      public static final int[] attrIdsG0 = new int[] { 
          16843071, 16843072, 2130968747, 2130968748, 2130968749, 2130968751, 2130968752, 2130968753, 2130968972, 2130968973, 
          2130968975, 2130968976, 2130968978 };
      
      public static final int[] attrIdsI0 = new int[] { 16843016, 2130968816, 2130968817, 2130968818 };
      
      /**
       * attrIdsJ0 has 42 entries at positions 0 to 41, and its first seven values are below
       * 17,000,000. Position 41 is its final slot, so 42 would throw.
       */
      public static final int[] attrIdsJ0 = new int[] { 
          16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968822, 2130968823, 2130968827, 
          2130968828, 2130968831, 2130968832, 2130968833, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 
          2130968841, 2130968846, 2130968847, 2130968848, 2130968850, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 
          2130968884, 2130968885, 2130969105, 2130969240, 2130969256, 2130969261, 2130969726, 2130969758, 2130969766, 2130969797, 
          2130969986, 2130970003 };
      
      /**
       * attrIdsy1 has seven entries. It shares 2130969754 and 2130969824 with attrIdsu3, where
       * they sit at positions 2 and 3 instead of 4 and 6.
       */
      public static final int[] attrIdsy1 = new int[] { 2130968821, 2130968842, 2130968843, 2130968844, 2130969754, 2130969822, 2130969824 };
      
      public static final int[] attrIdsz1 = new int[] { 2130969282, 2130969284, 2130969285 };
      
      public static final int[] attrIdsD1 = new int[] { 2130968875, 2130968878 };
      
      /**
       * attrIdsG1 has three entries. Its middle value, 2130969496, is the only entry of attrIdsA5.
       */
      public static final int[] attrIdsG1 = new int[] { 2130968876, 2130969496, 2130969755 };
      
      /**
       * attrIdsK1 has 24 entries. Positions 4 to 11 hold eight consecutive values, 2130969123 to
       * 2130969130.
       */
      public static final int[] attrIdsK1 = new int[] { 
          2130968890, 2130968891, 2130968892, 2130968979, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 
          2130969129, 2130969130, 2130969140, 2130969207, 2130969519, 2130969734, 2130969736, 2130969870, 2130970032, 2130970034, 
          2130970035, 2130970042, 2130970045, 2130970048 };
      
      public static final int[] attrIdsL1 = new int[] { 2130969342, 2130969343 };
      
      public static final int[] attrIdsM1 = new int[] { 16843173, 16843551, 16844359, 2130968630, 2130969328 };
      
      /**
       * attrIdsN1 has four entries. Its positions 0 and 1 equal attrIdse4 positions 0 and 1, but
       * its position 2 value, 2130968744, sits at attrIdse4[5].
       */
      public static final int[] attrIdsN1 = new int[] { 16843015, 2130968734, 2130968744, 2130968745 };
      
      /**
       * attrIdsO1 has 124 entries at positions 0 to 123. From position 55 the values run without a
       * gap from 2130969344 to 2130969389 at position 100. Position 101 then holds 2130969391.
       */
      public static final int[] attrIdsO1 = new int[] { 
          16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 
          16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 
          16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968634, 2130968637, 2130968688, 
          2130968689, 2130968690, 2130968814, 2130968961, 2130968962, 2130969062, 2130969175, 2130969176, 2130969177, 2130969178, 
          2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969189, 
          2130969190, 2130969191, 2130969192, 2130969193, 2130969230, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 
          2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 
          2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 
          2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 
          2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 
          2130969389, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 
          2130969402, 2130969407, 2130969596, 2130969597, 2130969647, 2130969656, 2130969667, 2130969697, 2130969698, 2130969699, 
          2130970073, 2130970075, 2130970077, 2130970102 };
      
      /**
       * attrIdsP1 has 115 entries at positions 0 to 114. It shares long stretches with attrIdsO1,
       * but it also contains 2130969336 and 2130969403, which attrIdsO1 lacks, so equal values sit
       * at different positions in the two arrays.
       */
      public static final int[] attrIdsP1 = new int[] { 
          16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 
          16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 
          16843701, 16843702, 16843840, 16844091, 16844092, 2130968688, 2130968689, 2130968690, 2130968814, 2130968863, 
          2130968864, 2130968865, 2130968866, 2130968867, 2130968958, 2130968961, 2130968962, 2130969175, 2130969176, 2130969177, 
          2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 
          2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969230, 2130969336, 2130969344, 2130969345, 2130969346, 
          2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 
          2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 
          2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 
          2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 
          2130969387, 2130969388, 2130969389, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 
          2130969398, 2130969399, 2130969402, 2130969403, 2130969407 };
      
      public static final int[] attrIdsQ1 = new int[] { 2130968964, 2130969661 };
      
      /**
       * attrIdsR1 has 123 entries. In its stretch upward from 2130969344 it lacks 2130969362 and
       * 2130969385, both present in attrIdsO1. After each gap, the entries that both arrays hold
       * sit at different positions in the two arrays.
       */
      public static final int[] attrIdsR1 = new int[] { 
          16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 
          16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 
          16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968634, 2130968637, 
          2130968688, 2130968689, 2130968690, 2130968814, 2130968957, 2130968961, 2130968962, 2130969038, 2130969062, 2130969175, 
          2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 
          2130969186, 2130969187, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969230, 2130969344, 2130969345, 
          2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 
          2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969363, 2130969364, 2130969365, 2130969366, 
          2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 
          2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969386, 2130969387, 
          2130969388, 2130969389, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 
          2130969399, 2130969402, 2130969407, 2130969596, 2130969597, 2130969647, 2130969656, 2130969667, 2130969699, 2130969858, 
          2130970075, 2130970077 };
      
      public static final int[] attrIdsS1 = new int[] { 2130969327, 2130969868 };
      
      /**
       * attrIdsT1 has seven entries and starts with the same value as attrIdsb. Positions 1 to 3
       * hold the consecutive values 2130969339 to 2130969341.
       */
      public static final int[] attrIdsT1 = new int[] { 
          16842931, 2130969339, 2130969340, 2130969341, 2130969390, 2130969400, 2130969401 };
      
      /**
       * attrIdsU1 has eleven entries. Positions 1 to 6 hold the consecutive values 2130969009 to
       * 2130969014. Positions 7 to 9 resume at 2130969016, so 2130969015 is not here.
       */
      public static final int[] attrIdsU1 = new int[] { 
          2130968648, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969016, 2130969017, 2130969018, 
          2130969542 };
      
      public static final int[] attrIdsV1 = new int[] { 2130968645, 2130968646, 2130968685, 2130968898, 2130969067, 2130969214, 2130969831, 2130970009 };
      
      /**
       * attrIdsW1 has a single value, 2130969087. The same value appears inside attrIdsa,
       * attrIdsk, attrIdsb0, attrIdsX1, attrIdsb2 and attrIdsn6 at varying positions, for example
       * attrIdsa[12] and attrIdsk[3].
       */
      public static final int[] attrIdsW1 = new int[] { 2130969087 };
      
      public static final int[] attrIdsX1 = new int[] { 
          2130968889, 2130969087, 2130969131, 2130969132, 2130969240, 2130969797, 2130969811 };
      
      /**
       * attrIdsY1 has two entries. Its first value is the only entry of attrIdsr2.
       */
      public static final int[] attrIdsY1 = new int[] { 2130968691, 2130968692 };
      
      public static final int[] attrIdsb2 = new int[] { 
          16842766, 2130968668, 2130968669, 2130968706, 2130969087, 2130969105, 2130969148, 2130969149, 2130969240, 2130969254, 
          2130969518, 2130969692, 2130969726, 2130969758, 2130969766, 2130969797, 2130970088 };
      
      public static final int[] attrIdsr2 = new int[] { 2130968691 };
      
      public static final int[] attrIdst2 = new int[] { 2130969315, 2130969414 };
      
      /**
       * attrIdsu2 has eight consecutive values at positions 0 to 7, so each entry equals
       * 2130969196 plus its position. Position 5, for example, holds 2130969201.
       */
      public static final int[] attrIdsu2 = new int[] { 
          2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203 };
      
      /**
       * attrIdsv2 has ten entries: five below 17,000,000 followed by five above 2,130,000,000.
       */
      public static final int[] attrIdsv2 = new int[] { 
          16844082, 16844083, 16844095, 16844143, 16844144, 2130969194, 2130969204, 2130969205, 2130969206, 2130970082 };
      
      public static final int[] attrIdsw2 = new int[] { 16843017, 16843264, 2130969209 };
      
      /**
       * attrIdsA2 has three entries. attrIdsB2 is attrIdsA2 without its middle value, so
       * attrIdsA2[2] equals attrIdsB2[1].
       */
      public static final int[] attrIdsA2 = new int[] { 16842755, 16842960, 16842961 };
      
      public static final int[] attrIdsB2 = new int[] { 16842755, 16842961 };
      
      /**
       * attrIdsC2 has twelve entries, all below 17,000,000.
       */
      public static final int[] attrIdsC2 = new int[] { 
          16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 
          16844050, 16844051 };
      
      public static final int[] attrIdsD2 = new int[] { 16843173, 16844052 };
      
      /**
       * attrIdsE2 has 14 entries at positions 0 to 13. Positions 5 to 8 hold the consecutive
       * values 2130969270 to 2130969273.
       */
      public static final int[] attrIdsE2 = new int[] { 
          2130968632, 2130968703, 2130968727, 2130968980, 2130969004, 2130969270, 2130969271, 2130969272, 2130969273, 2130969630, 
          2130969728, 2130969729, 2130969731, 2130970105 };
      
      /**
       * attrIdsF2 has seven entries. Each one also appears in attrIdsg0 fourteen positions further
       * on.
       */
      public static final int[] attrIdsF2 = new int[] { 
          2130969465, 2130969466, 2130969467, 2130969632, 2130969634, 2130969635, 2130969638 };
      
      /**
       * attrIdsG2 has 19 entries. Positions 0 to 9 are the ten consecutive values 16843551 to
       * 16843560.
       */
      public static final int[] attrIdsG2 = new int[] { 
          16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 
          16843770, 16843840, 2130969007, 2130969211, 2130969596, 2130969598, 2130970073, 2130970075, 2130970077 };
      
      /**
       * attrIdsH2 and attrIdsJ2 each have 21 entries, and their first sixteen are identical.
       * attrIdsH2 ends with 2130970107 to 2130970111, while attrIdsJ2 ends with 2130970106 to
       * 2130970110. So attrIdsH2[16] is 2130970107, which is attrIdsJ2[17]: from position 16 on,
       * the same values sit one slot apart.
       */
      public static final int[] attrIdsH2 = new int[] { 
          16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 
          2130969007, 2130969211, 2130969596, 2130969598, 2130970075, 2130970077, 2130970107, 2130970108, 2130970109, 2130970110, 
          2130970111 };
      
      public static final int[] attrIdsI2 = new int[] { 
          2130969007, 2130969062, 2130969211, 2130969325, 2130969598, 2130969647, 2130969650, 2130969651, 2130969652, 2130969653, 
          2130969825, 2130970075 };
      
      public static final int[] attrIdsJ2 = new int[] { 
          16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 
          2130969007, 2130969211, 2130969596, 2130969598, 2130970075, 2130970077, 2130970106, 2130970107, 2130970108, 2130970109, 
          2130970110 };
      
      public static final int[] attrIdsK2 = new int[] { 
          2130969211, 2130969598, 2130969599, 2130969600, 2130969620, 2130969622, 2130969623, 2130970079, 2130970080, 2130970081, 
          2130970099, 2130970100, 2130970101 };
      
      /**
       * attrIdsL2 has 76 entries at positions 0 to 75, so every index up to p8's 71 fits. Its
       * stretch upward from 2130969344 skips 2130969378.
       */
      public static final int[] attrIdsL2 = new int[] { 
          16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968688, 
          2130968689, 2130968690, 2130968814, 2130968961, 2130968962, 2130969230, 2130969344, 2130969345, 2130969346, 2130969347, 
          2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 
          2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 
          2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 
          2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 
          2130969389, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 
          2130969402, 2130969407, 2130969517, 2130969521, 2130969545, 2130969549 };
      
      public static final int[] attrIdsM2 = new int[] { 
          16842927, 16842948, 16843046, 16843047, 16843048, 2130969051, 2130969056, 2130969522, 2130969796 };
      
      /**
       * attrIdsN2 has four entries. Its first value is the only entry of attrIdsb.
       */
      public static final int[] attrIdsN2 = new int[] { 16842931, 16842996, 16842997, 16843137 };
      
      public static final int[] attrIdsO2 = new int[] { 2130969279, 2130969283 };
      
      public static final int[] attrIdsP2 = new int[] { 16843436, 16843437 };
      
      /**
       * attrIdsQ2 holds four consecutive values, 2130968661 to 2130968664, so each entry equals
       * 2130968661 plus its position.
       */
      public static final int[] attrIdsQ2 = new int[] { 2130968661, 2130968662, 2130968663, 2130968664 };
      
      /**
       * attrIdsR2 holds six consecutive values, 2130969468 to 2130969473, at positions 0 to 5.
       */
      public static final int[] attrIdsR2 = new int[] { 
          2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473 };
      
      /**
       * attrIdsS2 has six entries. Its last four, at positions 2 to 5, are consecutive from
       * 2130969817 to 2130969820.
       */
      public static final int[] attrIdsS2 = new int[] { 
          16843296, 16843916, 2130969817, 2130969818, 2130969819, 2130969820 };
      
      public static final int[] attrIdsZ2 = new int[] { 
          16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968668, 2130968669, 2130968992, 2130969087, 
          2130969255, 2130969257, 2130969258, 2130969259, 2130969262, 2130969263, 2130969726, 2130969758, 2130969766, 2130969872, 
          2130969873, 2130970047 };
      
      public static final int[] attrIdsu3 = new int[] { 16842766, 2130968820, 2130969754, 2130969824 };
      
      /**
       * attrIdsz3 has ten entries. Positions 1 to 4 hold the consecutive values 2130969022 to
       * 2130969025, and positions 7 to 9 hold 2130970123 to 2130970125.
       */
      public static final int[] attrIdsz3 = new int[] { 
          16843277, 2130969022, 2130969023, 2130969024, 2130969025, 2130969613, 2130969704, 2130970123, 2130970124, 2130970125 };
      
      /**
       * attrIdsI3 has ten entries. Its first four values, 16843191 to 16843194, also fill
       * positions 1 to 4 of attrIdsZ2, one slot further along.
       */
      public static final int[] attrIdsI3 = new int[] { 
          16843191, 16843192, 16843193, 16843194, 2130969296, 2130969308, 2130969309, 2130969316, 2130969317, 2130969321 };
      
      public static final int[] attrIdsT3 = new int[] { 
          16843237, 2130968750, 2130968822, 2130968824, 2130968825, 2130968826, 2130968827, 2130969726, 2130969758, 2130969766, 
          2130969862, 2130969872, 2130969873 };
      
      public static final int[] attrIdse4 = new int[] { 
          16843015, 2130968734, 2130968736, 2130968738, 2130968739, 2130968744, 2130968813, 2130968829, 2130969109, 2130969116, 
          2130970090 };
      
      public static final int[] attrIdsp4 = new int[] { 2130969863, 2130969864 };
      
      public static final int[] attrIdsq4 = new int[] { 
          2130969052, 2130969054, 2130969055, 2130969057, 2130969333 };
      
      /**
       * attrIdsr4 has two values, and both occur in attrIdse4, at positions 5 and 10.
       */
      public static final int[] attrIdsr4 = new int[] { 2130968744, 2130970090 };
      
      /**
       * attrIdsu4 holds a pair of values that appear side by side in many arrays, for example at
       * attrIdsg0 positions 21 and 22.
       */
      public static final int[] attrIdsu4 = new int[] { 2130969758, 2130969766 };
      
      /**
       * attrIdsx4 has six entries, made of two runs of three consecutive values: 2130970012 to
       * 2130970014 and 2130970066 to 2130970068.
       */
      public static final int[] attrIdsx4 = new int[] { 
          2130970012, 2130970013, 2130970014, 2130970066, 2130970067, 2130970068 };
      
      /**
       * attrIdsy4 and attrIdsC4 have the same values at positions 1 and 2 and differ only at
       * position 0.
       */
      public static final int[] attrIdsy4 = new int[] { 16843958, 16844159, 2130969413 };
      
      public static final int[] attrIdsC4 = new int[] { 16842804, 16844159, 2130969413 };
      
      public static final int[] attrIdsG4 = new int[] { 2130968877, 2130969326 };
      
      public static final int[] attrIdsJ4 = new int[] { 
          2130969439, 2130969441, 2130969606, 2130969881, 2130970033 };
      
      /**
       * attrIdsP4 has six entries, all below 17,000,000. Positions 3 to 5 hold 16843230 to
       * 16843232. attrIdsQ4 holds 16843230 and 16843231 but not 16843232, so the two arrays part
       * company at that point.
       */
      public static final int[] attrIdsP4 = new int[] { 
          16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
      
      /**
       * attrIdsQ4 has 23 entries at positions 0 to 22. The first thirteen are below 17,000,000 and
       * the last ten are above 2,130,000,000.
       */
      public static final int[] attrIdsQ4 = new int[] { 
          16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 
          16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968631, 2130968965, 2130969262, 2130969263, 
          2130969619, 2130969794, 2130970055 };
      
      /**
       * attrIdsR4 has nine entries. Positions 1 to 6 hold the consecutive values 16843052 to
       * 16843057.
       */
      public static final int[] attrIdsR4 = new int[] { 
          16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969691, 2130969874 };
      
      /**
       * attrIdsS4 holds six consecutive values, 2130969550 to 2130969555, at positions 0 to 5.
       */
      public static final int[] attrIdsS4 = new int[] { 
          2130969550, 2130969551, 2130969552, 2130969553, 2130969554, 2130969555 };
      
      public static final int[] attrIdsT4 = new int[] { 
          2130968634, 2130968637, 2130969062, 2130969595, 2130969597, 2130969647, 2130969697, 2130969698, 2130969699, 2130970075 };
      
      public static final int[] attrIdsU4 = new int[] { 2130969621, 2130969624 };
      
      public static final int[] attrIdsV4 = new int[] { 
          2130968642, 2130969006, 2130969336, 2130969556, 2130969596, 2130969798 };
      
      public static final int[] attrIdsW4 = new int[] { 2130969027, 2130969337 };
      
      public static final int[] attrIdsX4 = new int[] { 2130969936, 2130969937, 2130969938 };
      
      public static final int[] attrIdsY4 = new int[] { 16843093, 16843097, 16843173, 2130969464, 2130969758 };
      
      public static final int[] attrIdse5 = new int[] { 
          2130968668, 2130969087, 2130969294, 2130969295, 2130969300, 2130969301, 2130969305, 2130969306, 2130969307, 2130969319, 
          2130969320, 2130969321, 2130969331, 2130969539 };
      
      public static final int[] attrIdst5 = new int[] { 2130969233, 2130969303, 2130969541, 2130969632, 2130969638 };
      
      /**
       * attrIdsu5 has 35 entries at positions 0 to 34, and its first four are below 17,000,000.
       * The highest index constant that fits is one holding 34.
       */
      public static final int[] attrIdsu5 = new int[] { 
          16842931, 16842964, 16842973, 16843039, 2130968709, 2130969054, 2130969055, 2130969073, 2130969087, 2130969233, 
          2130969295, 2130969297, 2130969299, 2130969300, 2130969301, 2130969302, 2130969307, 2130969308, 2130969309, 2130969310, 
          2130969311, 2130969312, 2130969313, 2130969314, 2130969318, 2130969321, 2130969322, 2130969539, 2130969758, 2130969766, 
          2130969875, 2130969876, 2130969877, 2130969878, 2130970056 };
      
      public static final int[] attrIdsv5 = new int[] { 2130968874, 2130969934 };
      
      /**
       * attrIdsw5 has 19 entries. Positions 1 to 3 hold 2130969059 to 2130969061, positions 11 to
       * 15 hold 2130969842 to 2130969846, and positions 16 to 18 hold 2130970057 to 2130970059,
       * each a consecutive run.
       */
      public static final int[] attrIdsw5 = new int[] { 
          2130968649, 2130969059, 2130969060, 2130969061, 2130969412, 2130969513, 2130969520, 2130969601, 2130969611, 2130969626, 
          2130969727, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846, 2130970057, 2130970058, 2130970059 };
      
      public static final int[] attrIdsx5 = new int[] { 16843126, 16843465, 2130969629 };
      
      public static final int[] attrIdsy5 = new int[] { 2130969859 };
      
      public static final int[] attrIdsz5 = new int[] { 16842972, 16843551, 2130969378, 2130969596, 2130970102 };
      
      public static final int[] attrIdsA5 = new int[] { 2130969496 };
      
      public static final int[] attrIdsC5 = new int[] { 2130969547, 2130970094 };
      
      public static final int[] attrIdsD5 = new int[] { 2130969631, 2130969637 };
      
      /**
       * attrIdsE5 has twelve entries. Positions 3 to 7 hold the consecutive values 2130969150 to
       * 2130969154.
       */
      public static final int[] attrIdsE5 = new int[] { 
          16842948, 16842987, 16842993, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969338, 2130969724, 
          2130969830, 2130969848 };
      
      public static final int[] attrIdsF5 = new int[] { 2130969288 };
      
      public static final int[] attrIdsG5 = new int[] { 2130968698 };
      
      public static final int[] attrIdsI5 = new int[] { 
          16842804, 16843087, 16843088, 2130969028, 2130969031, 2130969087, 2130969208, 2130969241, 2130969606, 2130969872, 
          2130969873, 2130970031 };
      
      public static final int[] attrIdsJ5 = new int[] { 
          16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968635, 2130968636, 2130968651, 
          2130968879, 2130968955, 2130969030, 2130969217, 2130969233, 2130969241, 2130969264, 2130969335, 2130969700, 2130969701, 
          2130969742, 2130969743, 2130969744, 2130969879, 2130969890, 2130970089, 2130970103 };
      
      /**
       * attrIdsK5 has ten entries. It runs 2130968987 to 2130968991, then 2130968993 to
       * 2130968997. The missing 2130968992 does appear in attrIdsZ2.
       */
      public static final int[] attrIdsK5 = new int[] { 
          2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997 };
      
      /**
       * attrIdsV5 has eleven entries. Positions 0 to 6 hold the consecutive values 2130968972 to
       * 2130968978.
       */
      public static final int[] attrIdsV5 = new int[] { 
          2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130969758, 2130969766, 2130969872, 
          2130969873 };
      
      /**
       * attrIdsf6 has eight entries. Its first five equal the first five of attrIdsg0, and the two
       * arrays differ from position 5 onward.
       */
      public static final int[] attrIdsf6 = new int[] { 
          16843039, 16843040, 16843840, 2130968668, 2130968693, 2130968984, 2130969758, 2130969766 };
      
      public static final int[] attrIdsl6 = new int[] { 
          16842766, 16842788, 16843078, 16843486, 16843487, 2130969231, 2130969232, 2130969329, 2130969330, 2130969548, 
          2130970010, 2130970011, 2130970015, 2130970016, 2130970017, 2130970021, 2130970022, 2130970023, 2130970027, 2130970062, 
          2130970063, 2130970064, 2130970069 };
      
      /**
       * attrIdsm6 holds three consecutive values, 2130969827 to 2130969829.
       */
      public static final int[] attrIdsm6 = new int[] { 2130969827, 2130969828, 2130969829 };
      
      public static final int[] attrIdsn6 = new int[] { 
          16843039, 2130968613, 2130968639, 2130968665, 2130968668, 2130968669, 2130969087, 2130969514, 2130969758, 2130969766 };
      
      public static final int[] attrIdsy6 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969675 };
      
      public static final int[] attrIdsz6 = new int[] { 16842960, 2130968963 };
      
      public static final int[] attrIdsA6 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
      
      public static final int[] attrIdsB6 = new int[] { 16843161 };
      
      public static final int[] attrIdsC6 = new int[] { 2130969032 };
      
      public static final int[] attrIdsD6 = new int[] { 
          16843044, 16843045, 16843074, 2130969800, 2130969841, 2130969896, 2130969897, 2130969901, 2130970018, 2130970019, 
          2130970020, 2130970061, 2130970071, 2130970072 };
      
      /**
       * attrIdsE6 has a single entry, equal to the last entry of both attrIdse4 and attrIdsr4.
       */
      public static final int[] attrIdsE6 = new int[] { 2130970090 };
      
      public static final int[] attrIdsF6 = new int[] { 16842754, 16842994, 16843087 };
      
      /**
       * attrIdsG6 has 27 entries. For positions 0 to 21 each value equals 2130969904 plus its
       * position, so position 21 holds 2130969925. 2130969926 and 2130969929 are absent, so
       * position 22 holds 2130969927 and the simple rule stops there.
       */
      public static final int[] attrIdsG6 = new int[] { 
          2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969912, 2130969913, 
          2130969914, 2130969915, 2130969916, 2130969917, 2130969918, 2130969919, 2130969920, 2130969921, 2130969922, 2130969923, 
          2130969924, 2130969925, 2130969927, 2130969928, 2130969930, 2130969931, 2130969932 };
      
      /**
       * attrIdsH6 has 16 entries, twelve below 17,000,000 and four above.
       */
      public static final int[] attrIdsH6 = new int[] { 
          16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 
          16843692, 16844165, 2130969195, 2130969205, 2130969939, 2130969997 };
      
      public static final int[] attrIdsV6 = new int[] { 2130969991 };
      
      /**
       * attrIdsX6 has 72 entries at positions 0 to 71. 71 is the highest value any index constant
       * here holds (p8), and here it is exactly the last valid slot; 72 would throw.
       */
      public static final int[] attrIdsX6 = new int[] { 
          16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968714, 2130968715, 2130968716, 
          2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968998, 2130968999, 
          2130969000, 2130969001, 2130969002, 2130969003, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969100, 
          2130969101, 2130969102, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969117, 2130969118, 
          2130969122, 2130969235, 2130969236, 2130969237, 2130969238, 2130969246, 2130969247, 2130969248, 2130969249, 2130969642, 
          2130969643, 2130969644, 2130969645, 2130969646, 2130969658, 2130969659, 2130969660, 2130969688, 2130969689, 2130969690, 
          2130969758, 2130969766, 2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969856, 2130969857, 2130969887, 
          2130969888, 2130969889 };
      
      public static final int[] attrIdsq8 = new int[] { 16842804, 2130969103, 2130969104 };
      
      /**
       * attrIdsu8 has 30 entries. Positions 5 to 10 hold 2130968966 to 2130968971, the same six
       * values found at attrIdsa positions 3 to 8. For those values, the position in attrIdsu8 is
       * the attrIdsa position plus 2.
       */
      public static final int[] attrIdsu8 = new int[] { 
          16842927, 16843072, 2130968735, 2130968887, 2130968888, 2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 
          2130968971, 2130969438, 2130969440, 2130969515, 2130969539, 2130969604, 2130969605, 2130969675, 2130969880, 2130969882, 
          2130969883, 2130970032, 2130970036, 2130970037, 2130970038, 2130970039, 2130970040, 2130970041, 2130970043, 2130970044 };
      
      public static final int[] attrIdsv8 = new int[] { 
          16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968668 };
      
      /**
       * attrIdsw8 has twelve entries. Positions 0 to 8 hold the consecutive values 16843552 to
       * 16843560.
       */
      public static final int[] attrIdsw8 = new int[] { 
          16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 
          16843840, 2130970073 };
      
      public static final int[] attrIdsx8 = new int[] { 
          16842960, 2130968657, 2130968959, 2130968960, 2130969081, 2130969337, 2130969593, 2130969647, 2130969849, 2130970074, 
          2130970076 };
      
      /**
       * attrIdsy8 has five entries. Position 0 equals attrIdsz6[1], and positions 1 to 4 hold the
       * consecutive values 2130969713 to 2130969716.
       */
      public static final int[] attrIdsy8 = new int[] { 2130968963, 2130969713, 2130969714, 2130969715, 2130969716 };
      
      public static final int[] attrIdsz8 = new int[] { 16842752, 16842970, 2130969633, 2130969636, 2130970008 };
      
      public static final int[] attrIdsA8 = new int[] { 16842964, 2130968668, 2130968669 };
      
      public static final int[] attrIdsB8 = new int[] { 16842948 };
      
      /**
       * attrIdsC8 has three entries, all below 17,000,000. Its first value, 16842960, also appears
       * in attrIdsi, attrIdsz6 and attrIdsx8, always at position 0.
       */
      public static final int[] attrIdsC8 = new int[] { 16842960, 16842994, 16842995 };
    }
