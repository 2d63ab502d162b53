/*
 * Immutable holder for one purchase token, built through its nested Builder. build rejects a null
 * token with IllegalArgumentException, then creates an empty instance and fills it through the
 * package-private static setToken, so code outside the package can only read the token.
 */
package app.billing;

public final class Purchase2 {
    private String token;

    Purchase2(PurchaseParamsTag tag) {
    }

    static void setToken(Purchase2 purchase2, String str) {
        purchase2.token = str;
    }

    public static Builder builder() {
        return new Builder(null);
    }

    public String getToken() {
        return this.token;
    }

    public static final class Builder {
        private String token;

        Builder(NotificationIds tag) {
        }

        public Purchase2 build() {
            String str = this.token;
            if (str == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            Purchase2 params = new Purchase2(null);
            Purchase2.setToken(params, str);
            return params;
        }

        public Builder setToken(String str) {
            this.token = str;
            return this;
        }
    }
}
