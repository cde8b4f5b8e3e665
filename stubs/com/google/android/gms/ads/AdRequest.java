// Stand-in for an ad request: holds the targeting the app sets; no ad server reads it here.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AdRequest
{
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final int GENDER_UNKNOWN = 0;
    public static final int GENDER_FEMALE = 2;

    private final Set<String> keywords;
    private final Date birthday;
    private final int gender;

    private AdRequest(Builder builder)
    {
        keywords = Collections.unmodifiableSet(new LinkedHashSet<>(builder.keywords));
        birthday = builder.birthday;
        gender = builder.gender;
    }

    public Set<String> getKeywords() { return keywords; }

    public Date getBirthday() { return birthday; }

    public int getGender() { return gender; }

    @Override
    public String toString()
    {
        return "AdRequest{keywords=" + keywords + ", birthday=" + birthday + ", gender=" + gender + "}";
    }

    public static final class Builder
    {
        private final Set<String> keywords = new LinkedHashSet<>();
        private Date birthday = null;
        private int gender = GENDER_UNKNOWN;

        public Builder addKeyword(String keyword)
        {
            keywords.add(keyword);
            return this;
        }

        public Builder setBirthday(Date birthday)
        {
            this.birthday = birthday;
            return this;
        }

        public Builder setGender(int gender)
        {
            this.gender = gender;
            return this;
        }

        public AdRequest build()
        {
            return new AdRequest(this);
        }
    }
}
