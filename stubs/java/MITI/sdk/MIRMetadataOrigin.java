package MITI.sdk;

// Stand-in for the host's MIR model: where a model comes from.
public class MIRMetadataOrigin extends MIRObject
{
	public void setProfileId(String value) { set("ProfileId", value); }
	public void setFormatName(String value) { set("FormatName", value); }
	public void setSource(String value) { set("Source", value); }
}
