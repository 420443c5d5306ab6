/*
 * Bundles five lists of filter options and a version string, all parsed from one map.
 * generateByJson pulls each list of maps out by key, turns every element into its model through
 * that type's own generateByJson, and stores the result. Provinces bring their cities along
 * through Province.generateByJson. A list whose key yields null stays null in the holder, so
 * callers of the list getters must handle null as well as empty lists. Only version has a
 * null-to-empty getter.
 */
package com.syreno.model;

import com.syreno.component.tool.MapTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CacheOption {

    private List<AfficheCategory> afficheCategory;

    private List<Province> province;

    private List<Industry> industry;

    private List<Business> business;

    private List<CompanyType> companyType;

    private String version;

    public String getVersion() {
        if (version==null) version = "";
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<AfficheCategory> getAfficheCategory() {
        return afficheCategory;
    }

    public void setAfficheCategory(List<AfficheCategory> afficheCategory) {
        this.afficheCategory = afficheCategory;
    }

    public List<Province> getProvince() {
        return province;
    }

    public void setProvince(List<Province> province) {
        this.province = province;
    }

    public List<Industry> getIndustry() {
        return industry;
    }

    public void setIndustry(List<Industry> industry) {
        this.industry = industry;
    }

    public List<Business> getBusiness() {
        return business;
    }

    public void setBusiness(List<Business> business) {
        this.business = business;
    }

    public List<CompanyType> getCompanyType() {
        return companyType;
    }

    public void setCompanyType(List<CompanyType> companyType) {
        this.companyType = companyType;
    }


    public static CacheOption generateByJson(Map<String, Object> m) {
        CacheOption c = new CacheOption();
        String version = MapTools.getMapString(m, "version");
        // The keys are lower camel case except the last one, "CompanyType", which starts with a
        // capital C. String keys match by equals, so the incoming map must use that exact
        // spelling.
        List<Map<String, Object>> afficheCategorys = MapTools.getMapList(m,"afficheCategory");
        List<Map<String, Object>> provinces = MapTools.getMapList(m,"province");
        List<Map<String, Object>> industrys = MapTools.getMapList(m,"industry");
        List<Map<String, Object>> businesss = MapTools.getMapList(m,"business");
        List<Map<String, Object>> CompanyTypes = MapTools.getMapList(m,"CompanyType");

        // An empty source list still produces an empty ArrayList, which is set on the holder. A
        // missing list leaves the field null, so the two cases stay distinguishable.
        if (afficheCategorys!=null) {
            List<AfficheCategory> afficheCategoryList = new ArrayList<AfficheCategory>();
            for (Map<String, Object> item : afficheCategorys) {
                AfficheCategory afficheCategory = AfficheCategory.generateByJson(item);
                afficheCategoryList.add(afficheCategory);
            }
            c.setAfficheCategory(afficheCategoryList);
        }
        if (provinces!=null) {
            List<Province> provinceList = new ArrayList<Province>();
            for (Map<String, Object> item : provinces) {
                Province province = Province.generateByJson(item);
                provinceList.add(province);
            }
            c.setProvince(provinceList);
        }
        if (industrys!=null) {
            List<Industry> industryList = new ArrayList<Industry>();
            for (Map<String, Object> item : industrys) {
                Industry industry = Industry.generateByJson(item);
                industryList.add(industry);
            }
            c.setIndustry(industryList);
        }
        if (businesss!=null) {
            List<Business> businessList = new ArrayList<Business>();
            for (Map<String, Object> item : businesss) {
                Business business = Business.generateByJson(item);
                businessList.add(business);
            }
            c.setBusiness(businessList);
        }
        if (CompanyTypes!=null) {
            List<CompanyType> companyTypeList = new ArrayList<CompanyType>();
            for (Map<String, Object> item : CompanyTypes) {
                CompanyType companyType = CompanyType.generateByJson(item);
                companyTypeList.add(companyType);
            }
            c.setCompanyType(companyTypeList);
        }
        // Set after the lists but independent of them. getVersion later returns "" if this was
        // null.
        c.setVersion(version);
        return c;
    }
}
