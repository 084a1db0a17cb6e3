/*
 * Builds, once and on first use, a catalogue of the time zones offered for selection. A fixed
 * array of zone IDs is wrapped in ZoneInfo objects, sorted by ZoneInfo's own ordering and stored
 * in that order keyed by display name, so listings and lookups work by display name rather than by
 * ID. While building, it also records the display name of the device's default zone if that zone's
 * ID is in the array. The default zone is read only at construction, so later changes to it are
 * not reflected.
 */
package com.solnetro.conference.repository;

import com.solnetro.baseApplication.time.ZoneInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TimeZone;

public class TimeZoneRepository {
    private static TimeZoneRepository instance =null;
    /**
     * Declared as a HashMap but built as a LinkedHashMap, so iteration follows the sorted
     * insertion order, which getZoneIDs relies on.
     */
    private final HashMap<String,ZoneInfo> zoneMap = new LinkedHashMap<>();
    /**
     * Stays null when the default zone's ID is not one of the listed IDs.
     */
    private String currentZoneDisplayName;

    public static synchronized TimeZoneRepository getInstance() {
        if(instance==null){
            instance = new TimeZoneRepository();
        }
        return instance;
    }
    /**
     * initialize runs inside the constructor, so the map is fully filled before the synchronized
     * getInstance hands out the instance.
     */
    private TimeZoneRepository() {
        this.initialize();
    }

    /**
     * Returns the map's keys, which are display names, copied into a new list in sorted order;
     * changing that list does not touch the map.
     */
    public ArrayList<String> getZoneIDs(){
        return new ArrayList<>(zoneMap.keySet());
    }

    public ZoneInfo getZone(String displayName){
        // Expects a display name as produced by ZoneInfo, not a zone ID, and returns null for a
        // name that is not in the map.
        return zoneMap.get(displayName);
    }

    public String getCurrentZoneDisplayName() {
        return currentZoneDisplayName;
    }
    private void initialize(){
        // These IDs are the only zones the repository offers; adding or removing one here changes
        // both getZoneIDs and the default-zone match.
        String[] array = {"Pacific/Niue", "Pacific/Pago_Pago", "Pacific/Honolulu", "Pacific/Rarotonga", "Pacific/Tahiti", "Pacific/Marquesas", "America/Adak", "Pacific/Gambier", "America/Anchorage", "America/Juneau", "America/Metlakatla", "America/Nome", "America/Sitka", "America/Yakutat", "Pacific/Pitcairn", "America/Dawson", "America/Dawson_Creek", "America/Creston", "America/Whitehorse", "America/Phoenix", "America/Fort_Nelson", "America/Vancouver", "America/Los_Angeles", "America/Tijuana", "America/Hermosillo", "Pacific/Galapagos", "America/Boise", "America/Denver", "America/Inuvik", "America/Yellowknife", "America/Cambridge_Bay", "America/Ojinaga", "America/Edmonton", "Pacific/Easter", "America/Mazatlan", "America/Chihuahua", "America/Belize", "America/Guatemala", "America/Costa_Rica", "America/Managua", "America/Regina", "America/El_Salvador", "America/Swift_Current", "America/Tegucigalpa", "America/Rio_Branco", "America/Eirunepe", "America/Cancun", "America/Atikokan", "America/Panama", "America/Jamaica", "America/Bogota", "America/Lima", "America/Bahia_Banderas", "America/North_Dakota/Beulah", "America/Winnipeg", "America/Matamoros", "America/Menominee", "America/Merida", "America/Mexico_City", "America/Monterrey", "America/Indiana/Knox", "America/North_Dakota/New_Salem", "America/Rankin_Inlet", "America/Resolute", "America/Rainy_River", "America/Indiana/Tell_City", "America/North_Dakota/Center", "America/Chicago", "America/Guayaquil", "America/Boa_Vista", "America/Campo_Grande", "America/Cuiaba", "America/Manaus", "America/Porto_Velho", "America/Barbados", "America/Blanc-Sablon", "America/Curacao", "America/Martinique", "America/Port_of_Spain", "America/Puerto_Rico", "America/Santo_Domingo", "America/La_Paz", "America/Caracas", "America/Indiana/Vevay", "America/Indiana/Vincennes", "America/Grand_Turk", "America/Detroit", "America/Iqaluit", "America/Indiana/Indianapolis", "America/Kentucky/Louisville", "America/Indiana/Marengo", "America/Kentucky/Monticello", "America/Nassau", "America/Nipigon", "America/New_York", "America/Pangnirtung", "America/Indiana/Petersburg", "America/Port-au-Prince", "America/Thunder_Bay", "America/Toronto", "America/Indiana/Winamac", "America/Guyana", "America/Havana", "America/Asuncion", "America/Santiago", "America/Argentina/Buenos_Aires", "America/Argentina/Jujuy", "America/Argentina/Catamarca", "America/Argentina/Cordoba", "America/Argentina/La_Rioja", "America/Argentina/Mendoza", "America/Argentina/Rio_Gallegos", "America/Argentina/Salta", "America/Argentina/San_Luis", "America/Argentina/San_Juan", "America/Argentina/Tucuman", "America/Argentina/Ushuaia", "Atlantic/Bermuda", "America/Halifax", "America/Glace_Bay", "America/Goose_Bay", "America/Moncton", "America/Thule", "America/Araguaina", "America/Bahia", "America/Belem", "America/Maceio", "America/Recife", "America/Sao_Paulo", "America/Santarem", "America/Fortaleza", "Antarctica/Palmer", "America/Punta_Arenas", "Antarctica/Rothera", "America/Paramaribo", "America/Montevideo", "Atlantic/Stanley", "America/Cayenne", "America/St_Johns", "America/Nuuk", "America/Miquelon", "America/Noronha", "Atlantic/South_Georgia", "Atlantic/Cape_Verde", "Atlantic/Azores", "America/Scoresbysund", "UTC", "Etc/GMT", "Africa/Abidjan", "Africa/Accra", "Africa/Bissau", "America/Danmarkshavn", "Africa/Monrovia", "Atlantic/Reykjavik", "Africa/Sao_Tome", "Europe/London", "Africa/Lagos", "Africa/Ndjamena", "Atlantic/Canary", "Europe/Lisbon", "Atlantic/Madeira", "Atlantic/Faroe", "Africa/El_Aaiun", "Europe/Dublin", "Africa/Casablanca", "Africa/Algiers", "Africa/Tunis", "Africa/Cairo", "Europe/Kaliningrad", "Africa/Tripoli", "Antarctica/Troll", "Africa/Windhoek", "Africa/Juba", "Africa/Maputo", "Africa/Khartoum", "Europe/Amsterdam", "Europe/Andorra", "Europe/Belgrade", "Europe/Berlin", "Europe/Brussels", "Europe/Budapest", "Europe/Warsaw", "Europe/Vienna", "Europe/Gibraltar", "Europe/Copenhagen", "Europe/Luxembourg", "Europe/Madrid", "Europe/Malta", "Europe/Monaco", "Europe/Oslo", "Europe/Paris", "Europe/Prague", "Europe/Rome", "Africa/Ceuta", "Europe/Stockholm", "Europe/Tirane", "Europe/Zurich", "Africa/Johannesburg", "Africa/Nairobi", "Asia/Amman", "Europe/Athens", "Asia/Beirut", "Europe/Bucharest", "Europe/Vilnius", "Asia/Gaza", "Asia/Damascus", "Europe/Zaporozhye", "Europe/Kiev", "Europe/Chisinau", "Asia/Nicosia", "Europe/Riga", "Europe/Sofia", "Europe/Tallinn", "Europe/Uzhgorod", "Asia/Hebron", "Europe/Helsinki", "Asia/Jerusalem", "Europe/Kirov", "Europe/Minsk", "Europe/Moscow", "Europe/Simferopol", "Asia/Baghdad", "Asia/Qatar", "Asia/Riyadh", "Antarctica/Syowa", "Europe/Istanbul", "Asia/Famagusta", "Asia/Baku", "Asia/Yerevan", "Europe/Astrakhan", "Asia/Tbilisi", "Indian/Mauritius", "Asia/Dubai", "Indian/Reunion", "Europe/Samara", "Europe/Saratov", "Indian/Mahe", "Europe/Ulyanovsk", "Asia/Kabul", "Asia/Tehran", "Asia/Yekaterinburg", "Asia/Aqtau", "Asia/Aqtobe", "Asia/Atyrau", "Asia/Qyzylorda", "Asia/Oral", "Indian/Maldives", "Antarctica/Mawson", "Asia/Karachi", "Asia/Dushanbe", "Asia/Ashgabat", "Asia/Samarkand", "Asia/Tashkent", "Indian/Kerguelen", "Asia/Kolkata", "Asia/Colombo", "Asia/Kathmandu", "Asia/Dhaka", "Asia/Thimphu", "Antarctica/Vostok", "Asia/Almaty", "Asia/Qostanay", "Indian/Chagos", "Asia/Bishkek", "Asia/Omsk", "Asia/Urumqi", "Indian/Cocos", "Asia/Yangon", "Asia/Barnaul", "Antarctica/Davis", "Asia/Jakarta", "Asia/Pontianak", "Asia/Bangkok", "Asia/Ho_Chi_Minh", "Asia/Krasnoyarsk", "Asia/Novokuznetsk", "Asia/Novosibirsk", "Indian/Christmas", "Asia/Tomsk", "Asia/Hovd", "Asia/Brunei", "Asia/Hong_Kong", "Australia/Perth", "Asia/Irkutsk", "Asia/Macau", "Asia/Shanghai", "Asia/Kuala_Lumpur", "Asia/Kuching", "Asia/Singapore", "Asia/Taipei", "Asia/Ulaanbaatar", "Asia/Choibalsan", "Asia/Manila", "Asia/Makassar", "Australia/Eucla", "Asia/Jayapura", "Asia/Dili", "Asia/Pyongyang", "Asia/Seoul", "Pacific/Palau", "Asia/Khandyga", "Asia/Chita", "Asia/Yakutsk", "Asia/Tokyo", "Australia/Adelaide", "Australia/Broken_Hill", "Australia/Darwin", "Asia/Vladivostok", "Asia/Ust-Nera", "Antarctica/Macquarie", "Australia/Melbourne", "Australia/Sydney", "Australia/Hobart", "Australia/Brisbane", "Antarctica/DumontDUrville", "Pacific/Port_Moresby", "Pacific/Chuuk", "Pacific/Guam", "Australia/Lord_Howe", "Pacific/Bougainville", "Pacific/Efate", "Antarctica/Casey", "Pacific/Kosrae", "Asia/Magadan", "Pacific/Noumea", "Pacific/Norfolk", "Pacific/Pohnpei", "Asia/Sakhalin", "Pacific/Guadalcanal", "Asia/Srednekolymsk", "Asia/Anadyr", "Pacific/Kwajalein", "Pacific/Majuro", "Pacific/Nauru", "Pacific/Auckland", "Pacific/Tarawa", "Asia/Kamchatka", "Pacific/Funafuti", "Pacific/Wallis", "Pacific/Wake", "Pacific/Fiji", "Pacific/Chatham", "Pacific/Apia", "Pacific/Enderbury", "Pacific/Fakaofo", "Pacific/Tongatapu", "Pacific/Kiritimati"};
        // Parallel to array until the sort below, so list[i] wraps array[i] inside the loop.
        ZoneInfo[] list = new ZoneInfo[array.length];

        TimeZone currentZone = TimeZone.getDefault();
        for(int i=0;i<array.length;i++){
            String zoneID = array[i];
            list[i]=new ZoneInfo(zoneID);
            // Only an exact ID match sets the name, checked against the default zone read once
            // before the loop.
            if(zoneID.equals(currentZone.getID())){
                currentZoneDisplayName = list[i].getDisplayName();
            }
        }

        // Arrays.sort on objects uses their natural ordering, so ZoneInfo must be Comparable or a
        // ClassCastException is thrown; the sort is stable, so equal entries keep their array
        // order.
        Arrays.sort(list);

        for(ZoneInfo info : list){
            // Zones that share a display name share one key, and the later one in sorted order
            // replaces the earlier, so the map can hold fewer entries than the array.
            zoneMap.put(info.getDisplayName(),info);
        }
    }
}
