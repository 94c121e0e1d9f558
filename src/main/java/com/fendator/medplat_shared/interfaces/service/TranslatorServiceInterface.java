package com.fendator.medplat_shared.interfaces.service;

import com.fendator.medplat_shared.dto.MobileLabelDto;

import java.util.Date;
import java.util.List;

/**
 * The language must match exactly; no fallback language is used.
 */
public interface TranslatorServiceInterface {

    /**
     * The labels of a language; only those modified after modifiedOn when it is given.
     */
    List<MobileLabelDto> getLabelsForMobile(String language, Date modifiedOn);
}
