/*
 * Holds one member's identity, family link, and health and service record as a flat set of
 * nullable properties, with Lombok generating a getter and setter for each field at compile time.
 * Nothing here validates or derives values, so whatever code fills the object decides what each
 * field contains before Jackson writes it out as JSON.
 */
package com.fendator.medplat_mobile_api.mobilev2.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * With NON_NULL, Jackson drops every null field when writing JSON, so an unset property is left
 * out instead of being sent as null. Because all fields are object types, even flags and counts
 * can be left out this way.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)

@Getter
@Setter
public class MobileMemberDto {

    private Integer id;
    private String familyId;
    private String uniqueHealthId;
    private String memberUuid;
    private String firstName;
    private String middleName;
    private String lastName;
    private String nameBasedOnAadhar;
    private String gender;
    private Integer maritalStatus;
    private String mobileNumber;
    private String alternateNumber;
    /**
     * Boolean rather than boolean gives three states: true, false and null, and a null flag is not
     * serialized.
     */
    private Boolean familyHeadFlag;
    /**
     * Lombok's getter and setter pass the same Date instance in and out, so changing a Date after
     * setting it also changes this object.
     */
    private Date dob;
    private String ifsc;
    private String accountNumber;
    private Boolean isPregnantFlag;
    private Date lmpDate;
    private Integer normalCycleDays;
    private String lastMethodOfContraception;
    private Date fpInsertOperateDate;
    private String state;
    private Date modifiedOn;
    private Integer educationStatus;
    private String grandfatherName;
    /**
     * yearOfWedding is a Short, whose maximum of 32767 is enough for a calendar year.
     */
    private Short yearOfWedding;
    private Date dateOfWedding;
    private Float haemoglobin;
    private Float weight;
    private Boolean isEarlyRegistration;
    private Date edd;
    /**
     * ancVisitDates is a single String rather than a list of dates, so any separator or format
     * comes from the code that fills it. This class does not parse it.
     */
    private String ancVisitDates;
    private String immunisationGiven;
    private String bloodGroup;
    private String placeOfBirth;
    private Float birthWeight;
    private Integer motherId;
    private Boolean complementaryFeedingStarted;
    private Boolean isHighRiskCase;
    private Integer curPregRegDetId;
    private Date curPregRegDate;
    private Date lastDeliveryDate;
    private String lastDeliveryOutcome;
    private Boolean hysterectomyDone;
    private Boolean menopauseArrived;
    private Boolean isIucdRemoved;
    private Date iucdRemovalDate;
    private Short currentGravida;
    private Short currentPara;
    private Integer husbandId;
    private String relationWithHof;
    private Boolean isMobileNumberVerified;
    private String healthId;
    private String healthIdNumber;
    private Boolean vulnerableFlag;
    private Boolean jsyPaymentGiven;
    private Boolean jsyBeneficiary;
    private Boolean iayBeneficiary;
    private Boolean kpsyBeneficiary;
    private Boolean chiranjeeviYojnaBeneficiary;
    private Date npcbScreeningDate;
    private Boolean fhsrPhoneVerified;
    private String passportNumber;
    private String nrcNumber;
    private String birthCertNumber;
    private String memberReligion;
    private Boolean healthInsurance;
    private String schemeDetail;
    private Boolean isPersonalHistoryDone;
    private String pmjayAvailability;
    private Boolean haveNssf;
    private String nssfCardNumber;
    private String pensionScheme;
    private String alcoholAddiction;
    private String smokingAddiction;
    private String tobaccoAddiction;
    private String occupation;
    private Boolean isChildGoingSchool;
    private String physicalDisability;
    private String otherDisability;
    private String cataractSurgery;
    private String otherChronic;
    private Boolean underTreatmentChronic;
    private String otherEyeIssue;
    private String sickleCellStatus;
    private String currentStudyingStandard;
    private String otherChronicDiseaseTreatment;
    private String additionalInfo;
    /**
     * height is an Integer while weight and haemoglobin are Floats, so height carries no
     * fractional part.
     */
    private Integer height;
    private String hbsagTest;
    private String hivTest;
    private Integer ancIfa;
    private Integer pncIfa;
    private Integer pncCalcium;
    private String vdrlTest;
    private String sickleCellTest;
    private Integer bloodSugar;
    private Integer systolicBp;
    private Integer diastolicBp;
    private Boolean suspectedForOralCancer;
    private Boolean suspectedForCervicalCancer;
    private Boolean suspectedForBreastCancer;
    private Boolean suspectedForHypertension;
    private Boolean suspectedForDiabetes;
    private Boolean suspectedForMentalHealth;
    private Boolean isTbSuspected;
    private Boolean isTbCured;
    private Date cbacDate;
    private Date lastServiceDate;
    private Date lastSamScreeningDate;
    private Date lastTHRServiceDate;
    private Date adolescentScreeningDate;
    private Date tdInjectionDate;
    private Date hypDiaMentalServiceDate;
    private Date cancerServiceDate;
    private Date fpServiceDate;
    private Date anemiaServiceDate;
    /**
     * Each of these id fields holds its ids as one plain String, and no splitting or checking
     * happens in this class.
     */
    private String chronicDiseaseIds;
    private String congenitalAnomalyIds;
    private String currentDiseaseIds;
    private String eyeIssueIds;
    private String healthIssueIds;
    private String previousPregnancyComplication;

}
