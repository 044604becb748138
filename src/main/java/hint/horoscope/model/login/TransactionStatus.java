package hint.horoscope.model.login;

import serialization.SerializedName;

public enum TransactionStatus {
    @SerializedName("success")
    SUCCESS,
    @SerializedName("in_progress")
    IN_PROGRESS
}
