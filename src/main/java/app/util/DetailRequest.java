package app.util;

import org.json.JSONObject;

/**
 * A visit (type 3) or information (type 4) request about one property, sent as InsertPVPI.
 */
public class DetailRequest {

    private long propertyId;
    private String name;
    private String email;
    private String phone;
    private String message;
    private int requestType;
    private String ip;

    public DetailRequest(long propertyId, String name, String email, String phone, String message,
                         int requestType, String ip) {
        this.propertyId = propertyId;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.message = message;
        this.requestType = requestType;
        this.ip = ip;
    }

    /**
     * The post body of InsertPVPI. A null field leaves its key out.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("realEstateId", propertyId);
            json.put("name", name);
            json.put("email", email);
            json.put("phone", phone);
            json.put("message", message);
            json.put("requestType", requestType);
            json.put("ip", ip);
        } catch (Exception e) {
            ErrorLogger.getInstance().logError(ErrorType.JSON_PARSING, e);
        }
        return json;
    }
}
