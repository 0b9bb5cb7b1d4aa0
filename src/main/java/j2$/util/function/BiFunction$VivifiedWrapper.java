/*
 * Adapts a java.util.function.BiFunction to the j2$ BiFunction interface by forwarding each call
 * to the held instance.
 */
package j2$.util.function;

public final class BiFunction$VivifiedWrapper implements BiFunction {
    final java.util.function.BiFunction wrapped;

    private BiFunction$VivifiedWrapper(java.util.function.BiFunction wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Null maps to null, and a BiFunctionWrapper gives back its own wrapped field instead of
     * gaining another layer.
     */
    public static BiFunction convert(java.util.function.BiFunction bi_function) {
        return (BiFunction)(null == bi_function
                            ? null
                            : (bi_function instanceof BiFunctionWrapper
                               ? (BiFunction)(((BiFunctionWrapper)bi_function).wrapped)
                               : new BiFunction$VivifiedWrapper(bi_function)));
    }

    @Override
    public BiFunction andThen(Function function) {
        // The argument is passed through Function$Wrapper.convert, and the composed result is
        // converted again.
        return convert(wrapped.andThen(Function$Wrapper.convert(function)));
    }

    @Override
    public Object apply(Object object, Object object1) {
        return wrapped.apply(object, object1);
    }
}
