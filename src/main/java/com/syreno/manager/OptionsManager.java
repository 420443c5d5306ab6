/*
 * Keeps the option lists (affiche categories, provinces, industries, businesses and company types)
 * plus two text values fetched from the server. getOptionList sends the locally stored option
 * version. On success it saves the returned version and option map through ELS, then parses the
 * map into the five lists. On any other status it parses the last saved copy instead, so a failed
 * request still fills the lists from an earlier successful response. about and customerService
 * each fetch one string and keep it for their getters.
 */
package com.syreno.manager;

import com.midezo.flsdk.core.Autowired;
import com.midezo.flsdk.core.BaseComponent;
import com.midezo.flsdk.http.FHttpException;
import com.midezo.flsdk.http.HttpResponse;
import com.syreno.component.HttpEngine;
import com.syreno.component.tool.ELS;
import com.syreno.component.tool.MapTools;
import com.syreno.model.AfficheCategory;
import com.syreno.model.Business;
import com.syreno.model.CompanyType;
import com.syreno.model.Industry;
import com.syreno.model.Province;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作用:选项相关管理器
 */

public class OptionsManager extends BaseComponent {

    @Autowired
    private HttpEngine httpEngine;

    /**
     * Keys used in the response option map and in ELS storage. VERSION and OPTIONS name stored
     * entries, and the rest name lists inside the option map.
     */
    private final String OPTIONS = "options";
    private final String CATEGORY = "afficheCategory";
    private final String PROVINCE = "province";
    private final String INDUSTRY = "industry";
    private final String BUSINESS = "business";
    private final String COMPANY_TYPE = "CompanyType";
    private final String VERSION = "version";

    /**
     * Empty until the matching fetch succeeds. The getters return these cached strings without
     * making a request.
     */
    private String about = "";
    private String customerService = "";

    private List<Province> saveProvinceList = new ArrayList<>();
    private List<Industry> saveIndustryList = new ArrayList<>();
    private List<Business> saveBusinessList = new ArrayList<>();
    private List<CompanyType> saveCompanyTypeList = new ArrayList<>();
    private List<AfficheCategory> saveAfficheCategoryList = new ArrayList<>();

    public OptionsManager() {
    }

    public String about() throws FHttpException {
        HttpResponse httpResponse = httpEngine.request("about.about", null);
        if (httpResponse.getStatus() != 0) {
            throw new FHttpException(2002, httpResponse.getErrorMessage());
        }
        // A failed status throws before this assignment, so the cached value keeps its previous
        // content.
        about = (String) httpResponse.getContent().get("about");
        return about;
    }

    public String customerService() throws FHttpException {
        HttpResponse httpResponse = httpEngine.request("service.customer_service", null);
        if (httpResponse.getStatus() != 0) {
            throw new FHttpException(2002, httpResponse.getErrorMessage());
        }
        customerService = (String) httpResponse.getContent().get("customer_service");
        return customerService;
    }

    public void getOptionList() throws FHttpException {
        Map<String, Object> params = new HashMap<>();
        // The version saved by the last successful response is sent with the request. The response
        // is then read only for its option map.
        params.put(VERSION, getOptionVersion());
        HttpResponse httpResponse = httpEngine.request("meta.get_option_list", params);
        if (httpResponse.getStatus() == 0) {
            Map<String, Object> map = (Map<String, Object>) httpResponse.getContent().get("option");
            // Saving comes before parsing, so the stored copy is exactly what the lists are built
            // from. initOption later rebuilds the lists from this same stored map.
            saveOption(map);
            setOption(map);
        } else {
            // Unlike about and customerService, a non-zero status here does not throw. Instead the
            // lists are rebuilt from the saved copy.
            initOption();
        }
    }

    private void saveOption(Map<String, Object> map) {
        ELS.getInstance().save(VERSION, MapTools.getMapString(map, VERSION));
        ELS.getInstance().save(OPTIONS, MapTools.MapToString(map, OPTIONS));
    }

    private String getOptionVersion() {
        return ELS.getInstance().getString(VERSION);
    }

    private void initOption() {
        // The stored text is turned back into a map with the same OPTIONS key that MapToString
        // used when saving it.
        Map<String, Object> map = MapTools.String2Map(ELS.getInstance().getString(OPTIONS), OPTIONS);
        setOption(map);
    }

    private void setOption(Map<String, Object> map) {
        List<Map<String, Object>> categorys = MapTools.getMapList(map, CATEGORY);
        List<Map<String, Object>> provinces = MapTools.getMapList(map, PROVINCE);
        List<Map<String, Object>> industrys = MapTools.getMapList(map, INDUSTRY);
        List<Map<String, Object>> businesss = MapTools.getMapList(map, BUSINESS);
        List<Map<String, Object>> companyTypes = MapTools.getMapList(map, COMPANY_TYPE);
        // Each list is cleared and refilled only when getMapList returns a non-null list for its
        // key. A null result leaves that list's previous contents untouched while the others are
        // still replaced.
        if (categorys != null) {
            saveAfficheCategoryList.clear();
            for (Map<String, Object> item : categorys) {
                AfficheCategory afficheCategory = AfficheCategory.generateByJson(item);
                saveAfficheCategoryList.add(afficheCategory);
            }
        }
        if (provinces != null) {
            saveProvinceList.clear();
            for (Map<String, Object> item : provinces) {
                Province proVince = Province.generateByJson(item);
                saveProvinceList.add(proVince);
            }
        }
        if (industrys != null) {
            saveIndustryList.clear();
            for (Map<String, Object> item : industrys) {
                Industry industry = Industry.generateByJson(item);
                saveIndustryList.add(industry);
            }
        }
        if (businesss != null) {
            saveBusinessList.clear();
            for (Map<String, Object> item : businesss) {
                Business business = Business.generateByJson(item);
                saveBusinessList.add(business);
            }
        }
        if (companyTypes != null) {
            saveCompanyTypeList.clear();
            for (Map<String, Object> item : companyTypes) {
                CompanyType companyType = CompanyType.generateByJson(item);
                saveCompanyTypeList.add(companyType);
            }
        }
    }

    public String getAbout() {
        return about;
    }

    public String getCustomerService() {
        return customerService;
    }

    public List<Province> getSaveProvinceList() {
        return saveProvinceList;
    }

    public List<Industry> getSaveIndustryList() {
        return saveIndustryList;
    }

    public List<Business> getSaveBusinessList() {
        return saveBusinessList;
    }

    public List<CompanyType> getSaveCompanyTypeList() {
        return saveCompanyTypeList;
    }

    public List<AfficheCategory> getSaveAfficheCategoryList() {
        return saveAfficheCategoryList;
    }

    /**
     * The setters swap in new list objects. Lists handed out earlier by the getters are then no
     * longer the ones setOption fills.
     */
    public void setSaveProvinceList(List<Province> saveProvinceList) {
        this.saveProvinceList = saveProvinceList;
    }

    public void setSaveIndustryList(List<Industry> saveIndustryList) {
        this.saveIndustryList = saveIndustryList;
    }

    public void setSaveBusinessList(List<Business> saveBusinessList) {
        this.saveBusinessList = saveBusinessList;
    }

    public void setSaveCompanyTypeList(List<CompanyType> saveCompanyTypeList) {
        this.saveCompanyTypeList = saveCompanyTypeList;
    }

    public void setSaveAfficheCategoryList(List<AfficheCategory> saveAfficheCategoryList) {
        this.saveAfficheCategoryList = saveAfficheCategoryList;
    }
}
