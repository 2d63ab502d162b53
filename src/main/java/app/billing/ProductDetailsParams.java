/*
 * Immutable parameter object holding one product type string, created only through its nested
 * builder. The builder stores the type through setProductType, build rejects a missing type with
 * IllegalArgumentException, and the constructor copies the builder's field through the static
 * accessor productTypeOf.
 */
package app.billing;

public final class ProductDetailsParams {
    private final String productType;

    public static Builder builder() {
        return new Builder(null);
    }

    public final String getProductType() {
        return this.productType;
    }

    /**
     * The tag argument is ignored; the shown caller passes null.
     */
    ProductDetailsParams(Builder builder, ProductParamsTag tag) {
        this.productType = Builder.productTypeOf(builder);
    }

    public static class Builder {
        private String productType;

        Builder(ProductParamsBuilderTag tag) {
        }

        static String productTypeOf(Builder builder) {
            return builder.productType;
        }

        public ProductDetailsParams build() {
            String str = this.productType;
            if (str == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            return new ProductDetailsParams(this, null);
        }

        public Builder setProductType(String str) {
            this.productType = str;
            return this;
        }
    }
}
