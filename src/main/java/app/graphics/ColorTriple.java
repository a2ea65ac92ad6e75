/*
 * Mutable triple of doubles; only the first two are annotated as lying in 0 to 1.
 */
package app.graphics;

import androidx.annotation.FloatRange;

import lombok.Getter;

@Getter
public class ColorTriple {
    public double first;
    public double second;
    public double third;

    public ColorTriple(@FloatRange(from = 0, to = 1) double first,@FloatRange(from = 0, to = 1) double second, double third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }


    /**
     * Mutates and returns this instance, not a copy.
     */
    public ColorTriple withThird(double third) {
        this.third = third;
        return this;
    }
}
