/*
 * Holds one reply that carries a numeric status code and a single record of vehicle and device
 * readings. It is built only from plain getters and setters with no logic. Every reading inside
 * DataBean is stored as a String, so any arithmetic, comparison or plotting must parse the text
 * first. Each setter stores exactly what it is given, null included, and each getter returns that
 * value unchanged.
 */
package com.sylania.server.student.bus_stand.get_device_details;

public class GetDeviceDetailsResponse {

    /**
     * This is a primitive int, so a reply whose status is never set reads as 0 rather than null,
     * and a missing code cannot be told apart from an explicit 0.
     */
    private int status;
    /**
     * This stays null until setData is called, and it is a single object, unlike the fee replies,
     * which hold a list.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The field names mix styles, as in Vehicle_No, Vehicletype and Imeino, and each getter and
     * setter repeats that spelling exactly, so callers must use getVehicle_No and getVehicletype
     * as written.
     */
    public static class DataBean {
        private String Company;
        private String Branch;
        private String Vehicle_No;
        private String Vehicle_Name;
        private String Vehicletype;
        private String Imeino;
        private String DeviceModel;
        private String Location;
        private String POI;
        /**
         * The date and time are held as one unparsed String, and this class fixes no format, so
         * any parsing depends on the text the producer supplied.
         */
        private String Datetime;
        /**
         * Latitude and Longitude are Strings, not doubles, so a blank or non-numeric value passes
         * through here and fails only when a caller parses it; for example, Double.parseDouble("")
         * throws NumberFormatException.
         */
        private String Latitude;
        private String Longitude;
        private String Status;
        /**
         * Speed, Distance and Odometer are also text, so joining two of them with + concatenates
         * them, and "10" + "5" gives "105" unless each is parsed first.
         */
        private String Speed;
        private String GPS;
        private String IGN;
        private String Power;
        /**
         * The four door fields are separate fields rather than an array, so code that checks all
         * of them must call getDoor1 through getDoor4 one by one.
         */
        private String Door1;
        private String Door2;
        private String Door3;
        private String Door4;
        private String AC;
        private String Temperature;
        private String Fuel;
        private String SOS;
        private String Distance;
        private String Odometer;

        public String getCompany() {
            return Company;
        }

        public void setCompany(String Company) {
            this.Company = Company;
        }

        public String getBranch() {
            return Branch;
        }

        public void setBranch(String Branch) {
            this.Branch = Branch;
        }

        public String getVehicle_No() {
            return Vehicle_No;
        }

        public void setVehicle_No(String Vehicle_No) {
            this.Vehicle_No = Vehicle_No;
        }

        public String getVehicle_Name() {
            return Vehicle_Name;
        }

        public void setVehicle_Name(String Vehicle_Name) {
            this.Vehicle_Name = Vehicle_Name;
        }

        public String getVehicletype() {
            return Vehicletype;
        }

        public void setVehicletype(String Vehicletype) {
            this.Vehicletype = Vehicletype;
        }

        public String getImeino() {
            return Imeino;
        }

        public void setImeino(String Imeino) {
            this.Imeino = Imeino;
        }

        public String getDeviceModel() {
            return DeviceModel;
        }

        public void setDeviceModel(String DeviceModel) {
            this.DeviceModel = DeviceModel;
        }

        public String getLocation() {
            return Location;
        }

        public void setLocation(String Location) {
            this.Location = Location;
        }

        public String getPOI() {
            return POI;
        }

        public void setPOI(String POI) {
            this.POI = POI;
        }

        public String getDatetime() {
            return Datetime;
        }

        public void setDatetime(String Datetime) {
            this.Datetime = Datetime;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        /**
         * This returns the record's own String Status, which is separate from the outer int
         * status; the two differ in type and are set independently.
         */
        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getSpeed() {
            return Speed;
        }

        public void setSpeed(String Speed) {
            this.Speed = Speed;
        }

        public String getGPS() {
            return GPS;
        }

        public void setGPS(String GPS) {
            this.GPS = GPS;
        }

        public String getIGN() {
            return IGN;
        }

        public void setIGN(String IGN) {
            this.IGN = IGN;
        }

        public String getPower() {
            return Power;
        }

        public void setPower(String Power) {
            this.Power = Power;
        }

        public String getDoor1() {
            return Door1;
        }

        public void setDoor1(String Door1) {
            this.Door1 = Door1;
        }

        public String getDoor2() {
            return Door2;
        }

        public void setDoor2(String Door2) {
            this.Door2 = Door2;
        }

        public String getDoor3() {
            return Door3;
        }

        public void setDoor3(String Door3) {
            this.Door3 = Door3;
        }

        public String getDoor4() {
            return Door4;
        }

        public void setDoor4(String Door4) {
            this.Door4 = Door4;
        }

        public String getAC() {
            return AC;
        }

        public void setAC(String AC) {
            this.AC = AC;
        }

        public String getTemperature() {
            return Temperature;
        }

        public void setTemperature(String Temperature) {
            this.Temperature = Temperature;
        }

        public String getFuel() {
            return Fuel;
        }

        public void setFuel(String Fuel) {
            this.Fuel = Fuel;
        }

        public String getSOS() {
            return SOS;
        }

        public void setSOS(String SOS) {
            this.SOS = SOS;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String Distance) {
            this.Distance = Distance;
        }

        public String getOdometer() {
            return Odometer;
        }

        public void setOdometer(String Odometer) {
            this.Odometer = Odometer;
        }
    }
}
