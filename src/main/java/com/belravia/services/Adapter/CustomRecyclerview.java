/*
 * Several RecyclerView adapters turn lists of CustomModal records into rows and send taps on to
 * other activities through Intent extras. The lists cover categories, shop products, contact-us
 * messages, product requests, complaints, complaints handled by a provider, and notifications.
 * Each adapter keeps the same ArrayList reference its caller passed in and reads counts and
 * positions straight from it. Click listeners are set once per view holder, and on each click they
 * look up the record at the holder's current position, so a recycled row always acts on the item
 * it now shows. Most adapters also pass taps on certain views to a host OnItemClickListener, and
 * all but two offer delete(position) for removing a row.
 */
package com.belravia.services.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belravia.services.Activity.Authentication.UserAuthentication;
import com.belravia.services.Activity.Product.OtherActivity.ComplainDetail;
import com.belravia.services.Activity.Product.OtherActivity.Contextview;
import com.belravia.services.Activity.Product.OtherActivity.ServicesProviderPro;
import com.belravia.services.Activity.Product.OtherActivity.ViewProductRequest;
import com.belravia.services.Activity.Product.ProductDetail;
import com.belravia.services.Modal.CustomModal;
import com.belravia.services.Preference.Data;
import com.belravia.services.R;
import com.belravia.services.Utilt.InternetConnection;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import materialsearch.com.mylibrary.SweetAlertDialog;

/**
 * Adapter for category rows: it shows each category's title and image and, when the device is
 * online, opens the ProductList activity for the tapped category's id. The nested static adapters
 * share no state with this one or with each other.
 */
public class CustomRecyclerview extends RecyclerView.Adapter<CustomRecyclerview.ViewHolder> {
    /**
     * Scratch reference that onBindViewHolder and every click overwrite. It holds nothing
     * meaningful between calls, so read it only right after assigning it.
     */
    CustomModal customModal;
    /**
     * Not copied, so the caller must call a notify method after changing this list itself, or
     * positions and counts will disagree with what is drawn.
     */
    public ArrayList<CustomModal>arrayList;
    /**
     * An Activity is kept because clicks start activities and show dialogs from it.
     */
    Activity context;

    public CustomRecyclerview(ArrayList<CustomModal> arrayList, Activity context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent for layout params, with attachToRoot false, because
        // RecyclerView attaches the row itself.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.catogory_view_list,viewGroup,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tital;
        public ImageView imageView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder rather than on every bind, which matters because
            // holders are reused across many positions.
            tital=itemView.findViewById(R.id.cat_title);
            imageView=itemView.findViewById(R.id.cat_img);
            // Set once in the constructor. The record is resolved only when the row is clicked, so
            // the listener never carries a stale item after recycling.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Guards navigation: when offline, an error dialog is shown and nothing
                    // starts. The next screen is only reached with a connection.
                    if(!new InternetConnection().isNetworkAvailable(context))
                    {
                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Oops..")
                                .setConfirmText("close")
                                .setContentText("PLease Check Internet Connection?")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // Closing the dialog does nothing more; the user has to
                                        // tap the row again to retry.
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }else
                    {
                        // getPosition is this holder's position at click time, e.g. tapping the
                        // third visible category reads index 2 of arrayList.
                        customModal=arrayList.get(getPosition());
                        Intent intent=new Intent(context, com.belravia.services.Activity.Product.ProductList.class);
                        // The receiving activity must read the same "id" key.
                        intent.putExtra("id",customModal.getId());
                        context.startActivity(intent);

                    }
                }
            });

        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Binding reuses the shared field; only the title and image are filled for a category row.
        customModal=arrayList.get(i);
        viewHolder.tital.setText(customModal.getTitle());
        // Picasso loads the image asynchronously; ic_shop is shown while loading and stays if the
        // load fails.
        Picasso.with(context).load(customModal.getImage())
                .placeholder(R.drawable.ic_shop)
                .error(R.drawable.ic_shop).into(viewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return arrayList.size();
    }

    /**
     * Adapter for shop products. A row tap opens ProductDetail when online, a tap on product_cr
     * opens ComplainDetail for logged-in users, and a tap on productR goes to the host's
     * OnItemClickListener.
     */
    public static class ProductList extends RecyclerView.Adapter<ProductList.ViewHolder>{
        Activity context;
        /**
         * Same ownership as the outer adapter: the caller's list, used without copying.
         */
        public ArrayList<CustomModal.ShopList>arrayList;
        /**
         * Scratch record shared by binding and all click handlers of this adapter.
         */
        CustomModal.ShopList customModal;

        public ProductList(ArrayList<CustomModal.ShopList> arrayList, Activity context) {
            this.arrayList = arrayList;
            this.context = context;

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
        {
            View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_list_child,viewGroup,false);
            return new ViewHolder(view);
        }

        /**
         * The holder is itself a click listener so that it can pass the productR tap and position
         * up to the adapter's listener.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private ImageView images;
            private TextView productN,productD,procutcP,product_c,productR,product_cr;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                images=itemView.findViewById(R.id.images);
                productN=itemView.findViewById(R.id.product_n);
                productD=itemView.findViewById(R.id.product_d);
                procutcP=itemView.findViewById(R.id.procutc_p);
                product_c=itemView.findViewById(R.id.product_c);
                productR=itemView.findViewById(R.id.product_r);
                product_cr=itemView.findViewById(R.id.product_cr);
                // productR gets the holder as its listener, so what it does is decided by whoever
                // called SetOnItemClickListener, not by this adapter.
                productR.setOnClickListener(this);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same offline guard as category rows; ProductDetail is only opened with a
                        // network connection.
                        if(!new InternetConnection().isNetworkAvailable(context))
                        {
                            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Oops..")
                                    .setConfirmText("close")
                                    .setContentText("PLease Check Internet Connection?")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();
                        }else
                        {
                            // Resolved at click time, so the product id matches the row currently
                            // shown in this holder.
                            customModal=arrayList.get(getPosition());
                            Intent intent=new Intent(context, ProductDetail.class);
                            intent.putExtra("id",customModal.getId());
                            context.startActivity(intent);

                        }
                    }
                });
                // Needs login rather than network: ComplainDetail opens only when the stored user
                // status is "1".
                product_cr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // The status string must be non-null because equalsIgnoreCase is called on
                        // it. Any value other than "1" counts as not logged in.
                        if(new Data(context).GETUSERSTATUS().equalsIgnoreCase("1"))
                        {
                            customModal=arrayList.get(getPosition());
                            // putExtra returns the same Intent, which lets the id be attached
                            // inline.
                            context.startActivity(new Intent(context, ComplainDetail.class).putExtra("id",customModal.getId()));
                        }else
                        {
                            // A logged-out user sees a short toast and is sent to
                            // UserAuthentication instead.
                            Toast.makeText(context, "First of all Login your Account", Toast.LENGTH_SHORT).show();
                            context.startActivity(new Intent(context, UserAuthentication.class));
                        }

                    }
                });

            }
            @Override
            public void onClick(View view)
            {
                // Until SetOnItemClickListener is called, taps on forwarded views are ignored.
                if (mItemClickListener != null) {
                    // Passes both the tapped view and its position, so one listener can tell which
                    // row and which control was used.
                    mItemClickListener.onItemClick(view, getPosition());
                }
            }

        }




        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i)
        {
            // Fills name, short description, price, discount and image for position i.
            customModal=arrayList.get(i);
            viewHolder.productN.setText(customModal.getProductName());
            viewHolder.productD.setText(customModal.getShortDescription());
            // The rupee sign is prefixed to the price as text, e.g. a price of "250" shows as
            // "₹250".
            viewHolder.procutcP.setText("₹"+customModal.getPrice());
            viewHolder.product_c.setText(customModal.getDiscount());
            Picasso.with(context).load(customModal.getimages())
                    .placeholder(R.drawable.ic_shop)
                    .error(R.drawable.ic_shop).into(viewHolder.images);


        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Null by default; it stays null until the host registers a listener.
         */
        OnItemClickListener mItemClickListener;

        /**
         * Only one listener is kept, and a later call replaces the earlier one.
         */
        public void SetOnItemClickListener(final OnItemClickListener itemClickListener) {
            this.mItemClickListener = itemClickListener;
        }
        public interface OnItemClickListener {
            public void onItemClick(View view, int position);
        }
    }

    /**
     * Adapter for contact-us messages. Pending messages show a delete control, and any other
     * status shows a check button that opens Contextview with the message's fields.
     */
    public static class Contectus extends RecyclerView.Adapter<Contectus.ViewHolder>
    {
        public ArrayList<CustomModal.GetContectUS>arrayList;
        /**
         * A plain Context is stored here, unlike the two Activity-based adapters above.
         */
        Context context;
        CustomModal.GetContectUS customModal;


        public Contectus(ArrayList<CustomModal.GetContectUS> arrayList, Context context) {
            this.arrayList = arrayList;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
        {
            View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.countectus_get_child,viewGroup,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i)
        {
            customModal=arrayList.get(i);
            // Shows the addon value labelled as the date.
            viewHolder.addon.setText("Date : "+customModal.getAddon());
            viewHolder.msg.setText(customModal.getMsg());
            viewHolder.status.setText("Status : "+customModal.getRequrest());
            // Exact, case-sensitive match: "Pending" shows delete, but "pending" or any other
            // value takes the else branch. The value must be non-null.
            if(customModal.getRequrest().equals("Pending"))
            {
                // Both branches set both views, because a recycled holder keeps the visibility
                // left by its previous row.
                viewHolder.check.setVisibility(View.GONE);
                viewHolder.delete.setVisibility(View.VISIBLE);
            }else
            {
                viewHolder.delete.setVisibility(View.GONE);
                viewHolder.check.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Removes the row at position from the caller's list and refreshes the view; position must
         * be between 0 and size-1. For example, with 5 rows and position 1, the size becomes 4,
         * rows 1 to 3 are marked changed, and the final call rebinds every row anyway.
         */
        public void delete(int position)
        {
            arrayList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount() - position);
            notifyDataSetChanged();
        }


        @Override
        public int getItemCount()
        {
            return arrayList.size();
        }

        /**
         * Receives taps on the delete icon of each row.
         */
        OnItemClickListener mItemClickListener;

        /**
         * Replaces any listener set earlier.
         */
        public void SetOnItemClickListener(final OnItemClickListener itemClickListener) {
            this.mItemClickListener = itemClickListener;
        }
        public interface OnItemClickListener {
            public void onItemClick(View view, int position);
        }


        /**
         * Holds one message row. The delete icon is forwarded to the host, and the check button
         * navigates directly.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {
            private TextView addon,msg,status;
            private Button check;
            private ImageView delete;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                addon=itemView.findViewById(R.id.addon);
                msg=itemView.findViewById(R.id.msg);
                status=itemView.findViewById(R.id.status);
                check=itemView.findViewById(R.id.check);
                delete=itemView.findViewById(R.id.delete);
                // delete goes through the host listener, which gets the row position and can call
                // delete() itself.
                delete.setOnClickListener(this);



                // Only shown for non-pending rows (see onBindViewHolder), so Contextview is
                // reached only for answered messages.
                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position at click time picks the record whose fields are copied into the
                        // Intent.
                        customModal=arrayList.get(getPosition());
                        Intent intent=new Intent(context, Contextview.class);
                        intent.putExtra("id",customModal.getId());
                        intent.putExtra("msg",customModal.getMsg());
                        intent.putExtra("amsg",customModal.getAmsg());
                        intent.putExtra("addon",customModal.getAddon());
                        intent.putExtra("requrest",customModal.getRequrest());
                        // Extra keys are matched literally by Contextview, including "upadeton"
                        // and "requrest".
                        intent.putExtra("upadeton",customModal.getupdateon());
                        context.startActivity(intent);
                    }
                });
            }

            @Override
            public void onClick(View view)
            {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view, getPosition());
                }
            }
        }
    }
    /**
     * Adapter for product requests. Pending requests show only a delete control, while other
     * statuses show quantity, prices and a check button, and tapping the row opens
     * ViewProductRequest.
     */
    public static class ProductRequrest extends RecyclerView.Adapter<ProductRequrest.ViewHolder>
    {
        public ArrayList<CustomModal.ProductRequrest>arrayList;
        Context context;
        CustomModal.ProductRequrest customModal;


        public ProductRequrest(ArrayList<CustomModal.ProductRequrest> arrayList, Context context) {
            this.arrayList = arrayList;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
        {
            View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_requrest_child,viewGroup,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i)
        {
            // The msg view is reused here to show the invoice, not a message.
            customModal=arrayList.get(i);
            viewHolder.addon.setText("Request Date : "+customModal.getAddon());
            viewHolder.msg.setText("Invoice : "+customModal.getInvoice());
            viewHolder.status.setText("Status : "+customModal.getRequrestStatus());
            // Case-sensitive match on "Pending", as in Contectus; for example, "Approved" shows
            // the detail block.
            if(customModal.getRequrestStatus().equals("Pending"))
            {
                // Pending rows leave qty, Total and Fix_Price unset, which is harmless only
                // because their container is hidden.
                viewHolder.check.setVisibility(View.GONE);
                viewHolder.otherdetail.setVisibility(View.GONE);
                viewHolder.delete.setVisibility(View.VISIBLE);
            }else
            {
                // All three visibilities are set in both branches so that a recycled holder never
                // keeps the state of its previous row.
                viewHolder.check.setVisibility(View.VISIBLE);
                viewHolder.delete.setVisibility(View.GONE);
                viewHolder.otherdetail.setVisibility(View.VISIBLE);
                // These three fields are filled only when the detail block is visible.
                viewHolder.qty.setText("Total Quantity : "+customModal.getQty());
                viewHolder.Total.setText("Total Amount : ₹"+customModal.getSubPrice());
                viewHolder.Fix_Price.setText("Fix Price : ₹"+customModal.getFixPrice());

            }

        }


        /**
         * Same contract as Contectus.delete: the position must be in range, the caller's list
         * shrinks, and all rows are rebound.
         */
        public void delete(int position)
        {
            arrayList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount() - position);
            notifyDataSetChanged();
        }


        @Override
        public int getItemCount()
        {
            return arrayList.size();
        }

        /**
         * Receives taps on each row's delete icon.
         */
        OnItemClickListener mItemClickListener;

        public void SetOnItemClickListener(final OnItemClickListener itemClickListener) {
            this.mItemClickListener = itemClickListener;
        }
        public interface OnItemClickListener {
            public void onItemClick(View view, int position);
        }


        /**
         * Holds one product-request row. Delete is forwarded to the host, and a tap on the whole
         * row is handled here.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {
            private TextView addon,msg,Fix_Price,qty,Total,status;
            private Button check;
            private LinearLayout otherdetail;
            private ImageView delete;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                addon=itemView.findViewById(R.id.addon);
                msg=itemView.findViewById(R.id.msg);
                Fix_Price=itemView.findViewById(R.id.Fix_Price);
                qty=itemView.findViewById(R.id.qty);
                Total=itemView.findViewById(R.id.Total);
                status=itemView.findViewById(R.id.status);
                check=itemView.findViewById(R.id.check);
                otherdetail=itemView.findViewById(R.id.otherdetail);
                delete=itemView.findViewById(R.id.delete);
                // delete is forwarded with the row position to the host listener.
                delete.setOnClickListener(this);





                // The whole row is tappable, including pending ones, so the status is checked
                // again here rather than relying on what is shown.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        customModal=arrayList.get(getPosition());
                        // Pending requests get a toast and no navigation.
                        if(customModal.getRequrestStatus().equals("Pending"))
                        {
                            Toast.makeText(context, "Your Invoice Has been not Approve"
                                    , Toast.LENGTH_SHORT).show();
                        }else {
                            // Every field ViewProductRequest needs is copied into extras, so that
                            // screen does not need to look the record up again by id.
                            Intent intent=new Intent(context, ViewProductRequest.class);
                            intent.putExtra("id",customModal.getId());
                            intent.putExtra("product_id",customModal.getProductId());
                            intent.putExtra("Invoice",customModal.getInvoice());
                            intent.putExtra("FixPrice",customModal.getFixPrice());
                            intent.putExtra("SubPrice",customModal.getSubPrice());
                            intent.putExtra("requrest",customModal.getRequrestStatus());
                            intent.putExtra("msg",customModal.getMsgFrom());
                            intent.putExtra("addon",customModal.getAddon());
                            intent.putExtra("Qty",customModal.getQty());
                            intent.putExtra("accepted_req",customModal.getAcceptedReq());
                            context.startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void onClick(View view)
            {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view, getPosition());
                }
            }
        }
    }
    /**
     * Adapter for the user's complaints. Pending complaints show delete, and others show the
     * handling service provider and a check button that opens that provider's profile.
     */
    public static class Complain extends RecyclerView.Adapter<Complain.ViewHolder>
    {
        public ArrayList<CustomModal.GETCOMPLAIN>arrayList;
        Context context;
        CustomModal.GETCOMPLAIN customModal;


        public Complain(ArrayList<CustomModal.GETCOMPLAIN> arrayList, Context context) {
            this.arrayList = arrayList;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
        {
            View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.complain_get_child,viewGroup,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i)
        {
            // Fills date, message, status and complaint type, then switches controls by status.
            customModal=arrayList.get(i);
            viewHolder.addon.setText("Date : "+customModal.getAddon());
            viewHolder.msg.setText(customModal.getMsg());
            viewHolder.status.setText("Status : "+customModal.getStatus());
            viewHolder.ComplainT.setText("Complain Type : "+customModal.getComplainType());
            // Unlike Contectus and ProductRequrest, this match ignores case, so "PENDING" and
            // "pending" both count as pending.
            if(customModal.getStatus().equalsIgnoreCase("Pending"))
            {
                // Both branches set all three visibilities so that recycled holders start in the
                // right state.
                viewHolder.check.setVisibility(View.GONE);
                viewHolder.ServiceP.setVisibility(View.GONE);
                viewHolder.delete.setVisibility(View.VISIBLE);
            }else
            {
                viewHolder.check.setVisibility(View.VISIBLE);
                viewHolder.ServiceP.setVisibility(View.VISIBLE);
                viewHolder.delete.setVisibility(View.GONE);
                // Only non-pending complaints show the handling provider's id.
                viewHolder.ServiceP.setText("Service Provide : "+customModal.getHandleId());
            }

        }


        /**
         * Same delete contract as the other adapters: the position must be in range, the caller's
         * list shrinks, and all rows are rebound.
         */
        public void delete(int position)
        {
            arrayList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount() - position);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Receives taps on each row's delete icon.
         */
        OnItemClickListener mItemClickListener;

        public void SetOnItemClickListener(final OnItemClickListener itemClickListener) {
            this.mItemClickListener = itemClickListener;
        }
        public interface OnItemClickListener {
            public void onItemClick(View view, int position);
        }

        /**
         * Holds one complaint row. Delete is forwarded to the host, and check navigates directly.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {
            private TextView addon,msg,status,ServiceP,ComplainT;
            private Button check;
            private ImageView delete;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                addon=itemView.findViewById(R.id.addon);
                msg=itemView.findViewById(R.id.msg);
                status=itemView.findViewById(R.id.status);
                ServiceP=itemView.findViewById(R.id.ServiceP);
                ComplainT=itemView.findViewById(R.id.ComplainT);
                check=itemView.findViewById(R.id.check);
                delete=itemView.findViewById(R.id.delete);
                // delete is forwarded with the position to the host listener.
                delete.setOnClickListener(this);


                // Opens the provider profile keyed by the complaint's handle id with pro_type 0;
                // ServicerProComplain uses pro_type 1 with a user id instead.
                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        customModal=arrayList.get(getPosition());
                        Intent intent=new Intent(context, ServicesProviderPro.class);
                        intent.putExtra("id",customModal.getHandleId());
                        intent.putExtra("pro_type",0);
                        // ServicesProviderPro receives this under the "password" key together with
                        // id and pro_type.
                        intent.putExtra("password",customModal.getPassword());
                        context.startActivity(intent);
                    }
                });

            }

            @Override
            public void onClick(View view)
            {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view, getPosition());
                }
            }
        }
    }

    /**
     * Adapter for complaints seen from the provider side. It shows the complainant's name and a
     * status label, and check opens ServicesProviderPro for that user.
     */
    public static class ServicerProComplain extends RecyclerView.Adapter<ServicerProComplain.ViewHolder>
    {
        public ArrayList<CustomModal.ComplainProvider>arrayList;
        Context context;
        CustomModal.ComplainProvider customModal;


        public ServicerProComplain(ArrayList<CustomModal.ComplainProvider> arrayList, Context context) {
            this.arrayList = arrayList;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
        {
            View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ser_pro_child,viewGroup,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i)
        {
            // Binding overwrites the shared scratch field, as in the other adapters.
            customModal=arrayList.get(i);
            viewHolder.addon.setText("Date : "+customModal.getAddon());
            viewHolder.msg.setText(customModal.getMsg());
            viewHolder.name.setText(customModal.getname());
            // Set on every bind, so check is visible on every row regardless of status.
            viewHolder.check.setVisibility(View.VISIBLE);
            // The stored status is mapped to a label: "approve" (in any case) displays as Pending,
            // and every other value, e.g. "done", displays as Complete.
            if(customModal.getStatus().equalsIgnoreCase("approve"))
            {
                viewHolder.status.setText("Status : Pending");
            }else
            {
                viewHolder.status.setText("Status : Complete");
            }

        }


        /**
         * Same delete contract as the other adapters.
         */
        public void delete(int position)
        {
            arrayList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount() - position);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Stays null unless the host registers one.
         */
        OnItemClickListener mItemClickListener;

        public void SetOnItemClickListener(final OnItemClickListener itemClickListener) {
            this.mItemClickListener = itemClickListener;
        }
        public interface OnItemClickListener {
            public void onItemClick(View view, int position);
        }

        /**
         * Holds one provider-complaint row: name, message, date, status label and check button.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {
            private TextView addon,msg,status,name;
            private Button check;


            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                addon=itemView.findViewById(R.id.addon);
                msg=itemView.findViewById(R.id.msg);
                status=itemView.findViewById(R.id.status);
                check=itemView.findViewById(R.id.check);
                name=itemView.findViewById(R.id.name);



                // Passes the complainant's user id with pro_type 1, so ServicesProviderPro can
                // tell this from the complaint-owner flow.
                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // Resolved at click time so that the user id belongs to the row currently
                        // shown.
                        customModal=arrayList.get(getPosition());
                        Intent intent=new Intent(context, ServicesProviderPro.class);
                        intent.putExtra("id",customModal.getUserId());
                        intent.putExtra("pro_type",1);
                        context.startActivity(intent);
                    }
                });

            }

            @Override
            public void onClick(View view)
            {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(view, getPosition());
                }
            }
        }
    }

    /**
     * Adapter for notifications that shows each one's title, description and image. It has no
     * click handling or delete method.
     */
    public static class Notification extends RecyclerView.Adapter<Notification.ViewHolder>
    {
        public ArrayList<CustomModal.Notification>arrayList;
        Context context;
        CustomModal.Notification customModals;
        /**
         * Holds the view most recently inflated by onCreateViewHolder; each new holder replaces
         * it.
         */
        View itemView;
        public Notification(ArrayList<CustomModal.Notification> arrayList, Context context) {
            this.arrayList = arrayList;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
        {
            // Inflated without attaching, like the other adapters, because RecyclerView adds the
            // row itself.
            itemView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.child_notification,viewGroup,false);
            return new ViewHolder(itemView);
        }

        /**
         * Looks up title, description and image views once per holder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{

            public TextView addon,title,description;
            public ImageView noti_img;

            public ViewHolder(@NonNull View itemView)
            {
                super(itemView);

                title=itemView.findViewById(R.id.title);
                description=itemView.findViewById(R.id.description);

                noti_img=itemView.findViewById(R.id.noti_img);

            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i)
        {
            // Uses its own scratch field, customModals, the same way the other adapters use
            // customModal.
            customModals=arrayList.get(i);
            viewHolder.title.setText(customModals.getTitle());
            viewHolder.description.setText(customModals.getDescription());


            // ic_noti_bg is shown while the image loads and also when it fails, so every row has
            // an image.
            Picasso.with(context).
                    load(customModals.getImages()).
                    placeholder(R.drawable.ic_noti_bg).
                    error(R.drawable.ic_noti_bg).
                    into(viewHolder.noti_img);


        }

        @Override
        public int getItemCount() {
            // The count comes straight from the caller's list, which must be non-null.
            return arrayList.size();
        }
    }

}
